/*
 * Displays the bundled PDF asset metromovermap.pdf in a PDFView with annotation rendering on, and
 * remembers the last page shown. onCreateView builds the viewer and registers the fragment for
 * load, page-change and page-error events. onPageChanged stores each new page index in pageNumber,
 * which a later onCreateView on the same instance uses as the starting page. Swipe behaviour is
 * left at the library default, since enableSwipe is not called.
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
 * Fragment showing the offline Metromover map from a bundled PDF
 */
public class MetroMoverFragment extends Fragment implements OnPageChangeListener, OnLoadCompleteListener, OnPageErrorListener {

    private static final String ARG_PAGE = "param";
    private ConnectionDetector cd;
    private Context mContext;
    private View rootView;
    /**
     * Zero-based page index. It starts at 0 and is only assigned from an int, so unboxing it for
     * defaultPage cannot fail. It is kept on the instance only, not in a Bundle, so a re-created
     * fragment starts again at page 0.
     */
    Integer pageNumber = 0;


    public MetroMoverFragment() {
    }

    public static MetroMoverFragment newInstance(int page) {
        // Puts the page into the arguments Bundle under ARG_PAGE. A fragment made with the
        // no-argument constructor has no arguments.
        MetroMoverFragment fragment = new MetroMoverFragment();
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

        // The layout shared with the other offline map fragments must hold a PDFView with id
        // pdfView, or findViewById returns null and the chain fails.
        PDFView pdfView = (PDFView)rootView.findViewById(R.id.pdfView);
        pdfView.fromAsset("metromovermap.pdf")
                .defaultPage(pageNumber)
                .onPageChange(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .onPageError(this)
                .load();

        return rootView;
    }

    /*
     * (non-Javadoc)
     * @see com.github.barteksc.pdfviewer.listener.OnPageChangeListener
     */

    @Override
    public void onPageChanged(int page, int pageCount) {
        // For example, moving to the second page sets pageNumber to 1, so the next view built by
        // this instance opens there.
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
