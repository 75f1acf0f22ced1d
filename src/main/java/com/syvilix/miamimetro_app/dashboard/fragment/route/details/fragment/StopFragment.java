/*
 * Shows the stops of a bus or train route in a swipe-to-refresh list. The stops are not fetched
 * here. A local broadcast tells the fragment which static list to show,
 * RouteDetailsActivity.lstRouteStop for buses or TrainRouteDetailsActivity.lstRouteStopTrain for
 * trains. Each broadcast rebuilds the adapter and wires the swipe gesture to the matching reload
 * call. When a stop is tapped, its ID and name are saved to preferences and its JSON is forwarded
 * to StopPredictionActivity.
 */
package com.syvilix.miamimetro_app.dashboard.fragment.route.details.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.syvilix.miamimetro_app.R;
import com.syvilix.miamimetro_app.dashboard.fragment.route.details.RouteDetailsActivity;
import com.syvilix.miamimetro_app.dashboard.fragment.route.details.StopPredictionActivity;
import com.syvilix.miamimetro_app.dashboard.fragment.route.details.TrainRouteDetailsActivity;
import com.syvilix.miamimetro_app.dashboard.fragment.route.details.adapter.StopRouteAdapter;
import com.syvilix.miamimetro_app.interfaces.RecyclerClickListner;
import com.syvilix.miamimetro_app.utils.ConnectionDetector;
import com.syvilix.miamimetro_app.utils.PreferenceClass;

import org.json.JSONObject;

public class StopFragment extends Fragment implements RecyclerClickListner, View.OnClickListener {
    /**
     * Bundle key under which newInstance stores the page number.
     */
    private static final String ARG_PAGE = "param";
    private RecyclerClickListner mRecyclerClickListner;
    private Context mContext;
    private View rootView;
    private StopRouteAdapter mAdapter;
    private ConnectionDetector cd;


    /**
     * Creating the fragment through this factory puts the page in the arguments bundle, which
     * Android restores when the fragment is recreated.
     */
    public static StopFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        StopFragment fragment = new StopFragment();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The fragment is its own click listener. The field is set here so it is non-null before
        // any receiver builds an adapter with it.
        mRecyclerClickListner = this;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_stop, container, false);

        // initComponent uses mContext, so mContext must be assigned before initComponent is
        // called.
        mContext = getActivity();
        initComponent();

        return rootView;
    }


    SwipeRefreshLayout mSwipeRefreshLayout;

    private void initComponent() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        // The bus action shows RouteDetailsActivity.lstRouteStop. The train action shows
        // TrainRouteDetailsActivity.lstRouteStopTrain. Both receivers are registered each time the
        // view is created and unregistered when it is destroyed.
        IntentFilter intentSearch = new IntentFilter("route_bus_stop_notify");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mHandleDirectionBus, intentSearch);

        IntentFilter intentSearchTrain = new IntentFilter("route_train_stop_notify");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mHandleDirectionTrain, intentSearchTrain);

        // The swipe handlers use this to check connectivity before asking for a reload.
        cd = new ConnectionDetector(mContext);


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each registration made in initComponent is removed here. Without this, a recreated view
        // would add a second live receiver for the same action.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mHandleDirectionBus);
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mHandleDirectionTrain);
    }

    /**
     * Rebuilds the list from RouteDetailsActivity.lstRouteStop when a bus stop broadcast arrives.
     * The intent carries no data and is not read.
     */
    private final BroadcastReceiver mHandleDirectionBus = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            mSwipeRefreshLayout.setRefreshing(false);
            ((RecyclerView) rootView.findViewById(R.id.rvRouteStop)).setHasFixedSize(true);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            ((RecyclerView) rootView.findViewById(R.id.rvRouteStop)).setLayoutManager(mLayoutManager);
            // A new adapter is built on every broadcast, so it always reads the current static
            // list, even if the activity replaced that list object.
            mAdapter = new StopRouteAdapter(mContext, RouteDetailsActivity.lstRouteStop, mRecyclerClickListner, StopFragment.this);
            ((RecyclerView) rootView.findViewById(R.id.rvRouteStop)).setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();


            // The refresh listener is only set once a broadcast has arrived, so no reload is wired
            // up before then. A later train broadcast would replace this handler with the train
            // reload.
            mSwipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // A reload is requested only when connected; its spinner is cleared by
                            // setRefreshing(false) at the top of a receiver. Offline, a toast is
                            // shown and the spinner stops at once.
                            if (cd.isConnectingToInternet()) {
                                mSwipeRefreshLayout.setRefreshing(true);
                                RouteDetailsActivity.getRouteStop();
                            } else {
                                mSwipeRefreshLayout.setRefreshing(false);
                                Toast.makeText(mContext, mContext.getString(R.string.Check_network), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
            );


        }
    };
    /**
     * Same steps as the bus receiver, except that it reads
     * TrainRouteDetailsActivity.lstRouteStopTrain and reloads through getRouteStop(false).
     */
    private final BroadcastReceiver mHandleDirectionTrain = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            mSwipeRefreshLayout.setRefreshing(false);
            ((RecyclerView) rootView.findViewById(R.id.rvRouteStop)).setHasFixedSize(true);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
            ((RecyclerView) rootView.findViewById(R.id.rvRouteStop)).setLayoutManager(mLayoutManager);
            mAdapter = new StopRouteAdapter(mContext, TrainRouteDetailsActivity.lstRouteStopTrain, mRecyclerClickListner, StopFragment.this);
            ((RecyclerView) rootView.findViewById(R.id.rvRouteStop)).setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();


            mSwipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            if (cd.isConnectingToInternet()) {
                                mSwipeRefreshLayout.setRefreshing(true);
                                TrainRouteDetailsActivity.getRouteStop(false);
                            } else {
                                mSwipeRefreshLayout.setRefreshing(false);
                                Toast.makeText(mContext, mContext.getString(R.string.Check_network), Toast.LENGTH_LONG).show();
                            }
                        }
                    }
            );


        }
    };


    @Override
    public void onItemClick(View view, int position, String stopResponse) {
        try {

            Log.e("stop colorr se ", stopResponse);
            JSONObject object = new JSONObject(stopResponse);
            // The keys are saved before the launch so StopPredictionActivity can read them. If
            // StopName is missing, stop_id has already been saved but nothing starts.
            PreferenceClass.setStringPreference(mContext, "stop_id", object.getString("StopID"));
            PreferenceClass.setStringPreference(mContext, "stop_name", object.getString("StopName"));
            // The full JSON is also passed along as the StopResponse extra.
            startActivity(new Intent(mContext, StopPredictionActivity.class).putExtra("StopResponse", stopResponse));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {


    }
}
