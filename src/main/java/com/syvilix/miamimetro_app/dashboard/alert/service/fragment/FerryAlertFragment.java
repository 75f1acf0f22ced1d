/*
 * Lists the alerts from the static AlertActivity.lstAlert once a local "alert_notify" broadcast
 * arrives. The receiver mHandleAlert is registered when the view is created and unregistered in
 * onDestroyView, so broadcasts are handled only while the layout exists. Every broadcast makes the
 * RecyclerView visible and gives it a new layout manager and AlertAdapter over the shared list.
 * The fragment acts as its own click listener, and both handlers are empty.
 */
package com.syvilix.miamimetro_app.dashboard.alert.service.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvilix.miamimetro_app.R;
import com.syvilix.miamimetro_app.dashboard.adapter.AlertAdapter;
import com.syvilix.miamimetro_app.dashboard.alert.service.AlertActivity;
import com.syvilix.miamimetro_app.interfaces.RecyclerClickListner;

public class FerryAlertFragment extends Fragment implements RecyclerClickListner, View.OnClickListener {


    private static final String ARG_PAGE = "param";

    private AlertAdapter mAdapter;
    private Context mContext;
    private View rootView;
    private RecyclerClickListner mRecyclerClickListner;


    public FerryAlertFragment(){}
    /**
     * page is stored in the arguments under ARG_PAGE so it is kept on re-creation; this class
     * never reads it back.
     */
    public static FerryAlertFragment newInstance(int page) {
        FerryAlertFragment fragment = new FerryAlertFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PAGE, page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This field is what the receiver hands to AlertAdapter, so clicks on rows return to this
        // fragment.
        mRecyclerClickListner = this;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Assigned before initComponent registers the receiver, because onReceive reads its views
        // through rootView.
        rootView = inflater.inflate(R.layout.fragment_alert, container, false);
        // Kept so onDestroyView unregisters with the same context that was used for registering.
        mContext = getActivity();

        initComponent();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // registered with the view in initComponent
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mHandleAlert);
    }

    private void initComponent() {
        // The list is filled once the alerts arrive through the "alert_notify" broadcast
        IntentFilter inIntent = new IntentFilter("alert_notify");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mHandleAlert, inIntent);
    }

    /**
     * Kept as one final object so that registerReceiver and unregisterReceiver act on the same
     * receiver.
     */
    private final BroadcastReceiver mHandleAlert = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ((RecyclerView) rootView.findViewById(R.id.rvAlert)).setHasFixedSize(true);
            // Made visible on each broadcast, so the list shows even if the layout starts it
            // hidden.
            rootView.findViewById(R.id.rvAlert).setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            // Nothing is read from the intent, and the rows are whatever AlertActivity.lstAlert
            // holds at the moment the broadcast is handled.
            mAdapter = new AlertAdapter(mContext, AlertActivity.lstAlert,
                    mRecyclerClickListner, FerryAlertFragment.this);

            ((RecyclerView) rootView.findViewById(R.id.rvAlert)).setLayoutManager(linearLayoutManager);
            ((RecyclerView) rootView.findViewById(R.id.rvAlert)).setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();

        }
    };

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(View itemView, int position, String event) {

    }
}
