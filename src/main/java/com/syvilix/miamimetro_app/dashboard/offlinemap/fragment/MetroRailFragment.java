/*
 * Displays the bundled PDF asset metrorailmap.pdf in a PDFView with annotation rendering on.
 * Unlike the other offline map fragments, it registers no page-change listener and sets no default
 * page, so each new view opens at the library's default page. It listens only for load completion
 * and page errors, and both handlers have empty bodies.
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
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.syvilix.miamimetro_app.R;

/**
 * Fragment showing the offline Metrorail map from a bundled PDF
 */
public class MetroRailFragment extends Fragment implements OnLoadCompleteListener, OnPageErrorListener {

    private static final String ARG_PAGE = "param";
    private Context mContext;
    private View rootView;
    Integer pageNumber = 0;

    public MetroRailFragment() {
    }

    public static MetroRailFragment newInstance(int page) {
        // Puts the page into the arguments Bundle under ARG_PAGE. A fragment made with the
        // no-argument constructor has no arguments at all.
        MetroRailFragment fragment = new MetroRailFragment();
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
        // This is the same layout the other offline map fragments inflate; only the asset name
        // passed to fromAsset differs.
        rootView = inflater.inflate(R.layout.fragment_offline_map_subway, container, false);
        mContext = getActivity();

        // The layout must contain a PDFView with id pdfView. If it does not, findViewById returns
        // null and the fromAsset call fails.
        PDFView pdfView = (PDFView)rootView.findViewById(R.id.pdfView);
        pdfView.fromAsset("metrorailmap.pdf")
                .enableAnnotationRendering(true)
                .onLoad(this)
                .onPageError(this)
                .load();

        return rootView;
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
