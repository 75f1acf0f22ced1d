/*
 * Displays the bundled PDF asset maimisubwaymap.pdf in a PDFView, with annotation rendering and
 * swipe paging on, and remembers the last page shown. onCreateView builds the viewer and registers
 * the fragment as load, page-change and page-error listener. onPageChanged records every page the
 * user reaches in pageNumber. The next onCreateView on the same instance reopens the document at
 * that page.
 */
package com.syvilix.miamimetro_app.dashboard.offlinemap.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.syvilix.miamimetro_app.R;
import com.syvilix.miamimetro_app.utils.ConnectionDetector;

/**
 * Fragment showing the offline subway map from a bundled PDF
 */
public class MetroSubwayFragment extends Fragment implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {

    private static final String ARG_PAGE = "param";
    private ConnectionDetector cd;
    private Context mContext;
    private View rootView;
    String pdfFileName;
    /**
     * Zero-based page index. It starts at 0 and is only assigned from an int, so unboxing it for
     * defaultPage is always safe from null. It is not saved to a Bundle, so it lasts only as long
     * as this fragment instance.
     */
    Integer pageNumber = 0;

    public MetroSubwayFragment() {
    }

    public static MetroSubwayFragment newInstance(int page) {
        // Puts the page into the arguments Bundle under ARG_PAGE. A fragment made with the
        // no-argument constructor has no arguments.
        MetroSubwayFragment fragment = new MetroSubwayFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_offline_map_subway, container, false);
        mContext = getActivity();

        // The layout must contain a PDFView with id pdfView; otherwise findViewById returns null
        // and the load chain fails.
        PDFView pdfView = (PDFView)rootView.findViewById(R.id.pdfView);
        pdfView.fromAsset("maimisubwaymap.pdf")
                .defaultPage(pageNumber)
                .enableAnnotationRendering(true)
        .onLoad(this)
        .onPageChange(this)
        .onPageError(this)
        .enableSwipe(true)
        .load();

        return rootView;
    }

    /*
     * (non-Javadoc)
     * @see com.github.barteksc.pdfviewer.listener.OnPageChangeListener
     */

    @Override
    public void onPageChanged(int page, int pageCount) {
        // For example, swiping to the fourth page gives page 3, so a rebuilt view of this instance
        // opens on that fourth page.
        pageNumber = page;
    }

    /*
     * (non-Javadoc)
     * @see com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
     */

    @Override
    public void loadComplete(int nbPages) {

    }

    /*
     * (non-Javadoc)
     * @see com.github.barteksc.pdfviewer.listener.OnPageErrorListener
     */

    @Override
    public void onPageError(int page, Throwable t) {

    }
}
