/*
 * Shows a searchable list of train stations, kept as JSON objects, loaded from a network request
 * or from a JSON string cached in preferences. initComponent sets up the RecyclerView,
 * pull-to-refresh and the search box, then starts the first load. Every load's result replaces
 * lstTrainRoute and gets a fresh TrainStationAdapter. Tapping a station, through onItemClick or
 * onClick, stores its id and name in preferences and opens StationPredictionActivity. A
 * "search_notify" local broadcast toggles the search box, and it is only received between onResume
 * and onPause.
 */
package com.syvilix.miamimetro_app.dashboard.fragment.train;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.syvilix.miamimetro_app.R;
import com.syvilix.miamimetro_app.constant.Constant;
import com.syvilix.miamimetro_app.dashboard.fragment.route.details.StationPredictionActivity;
import com.syvilix.miamimetro_app.dashboard.fragment.server.RouteGetRequest;
import com.syvilix.miamimetro_app.dashboard.fragment.train.adapter.TrainStationAdapter;
import com.syvilix.miamimetro_app.interfaces.RecyclerClickListner;
import com.syvilix.miamimetro_app.utils.ConnectionDetector;
import com.syvilix.miamimetro_app.utils.PreferenceClass;
import com.syvilix.miamimetro_app.utils.Utility;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainStationFragment extends Fragment implements RecyclerClickListner, View.OnClickListener {

    /**
     * Key under which newInstance stores the page number in the fragment arguments.
     */
    private static final String ARG_PAGE = "param";
    TextView nodata;
    /**
     * Created only when the first load starts with a connection, so it stays null after an offline
     * start or a swipe refresh.
     */
    ProgressDialog progressDialog;
    private Context mContext;
    private View rootView;
    private TrainStationAdapter mAdapter;
    private RecyclerClickListner mRecyclerClickListner;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * lstTrainRoute is the full station list that each new adapter is built over.
     * lstTrainRouteSearch is the filtered subset, and the same instance is reused on every
     * keystroke.
     */
    private ArrayList<JSONObject> lstTrainRoute, lstTrainRouteSearch;
    private ConnectionDetector cd;

    public static TrainStationFragment newInstance(int page) {
        TrainStationFragment fragment = new TrainStationFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_train_routes, container, false);
        // mContext must be set before initComponent, because every helper, preference call and
        // adapter built there uses it.
        mContext = getActivity();

        initComponent();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so this listener is already set when initComponent
        // passes it to the adapter.
        mRecyclerClickListner = this;
    }

    // init
    private void initComponent() {
        cd = new ConnectionDetector(mContext);
        lstTrainRoute = new ArrayList<>();
        lstTrainRouteSearch = new ArrayList<>();

        ((RecyclerView) rootView.findViewById(R.id.rvTrainRoute)).setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        ((RecyclerView) rootView.findViewById(R.id.rvTrainRoute)).setLayoutManager(mLinearLayoutManager);
        // The adapter starts over the empty list so the RecyclerView has one before any data
        // arrives. Later loads replace it rather than refill it.
        mAdapter = new TrainStationAdapter(mContext, lstTrainRoute, mRecyclerClickListner, this);
        ((RecyclerView) rootView.findViewById(R.id.rvTrainRoute)).setAdapter(mAdapter);


        Constant.BUSCOLOR = "";
        // With a connection, the list is filled asynchronously by getStation. Without one, the
        // last cached response is shown instead.
        if (cd.isConnectingToInternet()) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("loading");
            progressDialog.show();
            getStation();
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.Check_network), Toast.LENGTH_LONG).show();
            try {
                // A cached string of 10 characters or fewer is not parsed. For example, the empty
                // array "[]" has length 2, so an empty cached response shows nothing here.
                if (PreferenceClass.getStringPreferences(mContext, "train_data").length() > 10) {
                    JSONArray lstArray = new JSONArray(PreferenceClass.getStringPreferences(mContext, "train_data"));
                    if (lstArray.length() > 0) {
                        lstTrainRoute.clear();
                        for (int i = 0; i < lstArray.length(); i++) {
                            lstTrainRoute.add(lstArray.getJSONObject(i));
                        }
                        mAdapter = new TrainStationAdapter(mContext, lstTrainRoute, mRecyclerClickListner, this);
                        ((RecyclerView) rootView.findViewById(R.id.rvTrainRoute)).setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshContent();
            }
        });

        ((EditText) rootView.findViewById(R.id.edtSearch)).setTypeface(Utility.setFontStyle(mContext, "regular"));
        ((EditText) rootView.findViewById(R.id.edtSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both the query and each station's StationID and Station are lowercased, so the
                // match is a case-insensitive substring test. For example, "ce" matches "Central".
                String text = s.toString().toLowerCase();
                try {
                    // Cleared on every change so the results reflect only the current text, not
                    // earlier keystrokes.
                    lstTrainRouteSearch.clear();
                    // A whitespace-only query counts as empty because of trim. A non-empty query
                    // is matched untrimmed, so "a " only matches names that contain "a" followed
                    // by a space.
                    if (text.trim().length() > 0) {
                        if (lstTrainRoute != null && lstTrainRoute.size() > 0) {
                            for (int i = 0; i < lstTrainRoute.size(); i++) {
                                // getString throws if a station lacks either key. The catch then
                                // stops the loop before filterSearch, and the adapter keeps its
                                // previous rows.
                                if (lstTrainRoute.get(i).getString("StationID").toLowerCase().contains(text) ||
                                        lstTrainRoute.get(i).getString("Station").toLowerCase().contains(text))
                                    lstTrainRouteSearch.add(lstTrainRoute.get(i));
                            }
                            // Skipped when lstTrainRoute is empty, so the adapter keeps whatever
                            // it last showed. When nothing matches, an empty list is passed.
                            mAdapter.filterSearch(lstTrainRouteSearch);
                        }
                    } else {
                        // Clearing the query drops any filtered view by building a new adapter
                        // over the full list.
                        mAdapter = new TrainStationAdapter(mContext, lstTrainRoute, mRecyclerClickListner, TrainStationFragment.this);
                        ((RecyclerView) rootView.findViewById(R.id.rvTrainRoute)).setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // Refresh content
    private void refreshContent() {
        // Offline, only a toast is shown. The list and the cache are left unchanged.
        if (cd.isConnectingToInternet()) {
            mSwipeRefreshLayout.setRefreshing(true);
            getStation();
        } else
            Toast.makeText(mContext, mContext.getString(R.string.No_Internet_Connection), Toast.LENGTH_SHORT).show();

    }

    /**
     * The request is asynchronous, and all list, view and cache updates happen in its callback.
     * Both the initial load and swipe refresh go through here.
     */
    private void getStation() {
        new RouteGetRequest(mContext, new RouteGetRequest.RouteGETRequestCallback() {
            @Override
            public void OnCompleteCallback(JSONObject json, AjaxStatus status) {
                try {
                    // Swipe refresh calls getStation without creating a dialog, so the dialog may
                    // be null or already dismissed here; the spinner stops here too.
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    // The no-data text is hidden first and shown again only for a successful
                    // response that has zero records.
                    rootView.findViewById(R.id.txtNodata).setVisibility(View.GONE);
                    Log.e("TRAIN RES", status.getCode() + "");
                    if (status.getCode() == HttpURLConnection.HTTP_OK) {
                        // The response must hold RecordSet.Record as an array. If either key is
                        // missing, the exception skips the cache write below and the current list
                        // stays.
                        JSONArray mArrRoutes = json.getJSONObject("RecordSet").getJSONArray("Record");
                        // The cache is overwritten before the emptiness check, so an empty result
                        // also replaces it. The offline start path then ignores it because "[]" is
                        // only 2 characters.
                        PreferenceClass.setStringPreference(mContext, "train_data", "" + mArrRoutes);
                        if (mArrRoutes.length() > 0 && mArrRoutes != null) {
                            lstTrainRoute.clear();
                            for (int i = 0; i < mArrRoutes.length(); i++) {
                                lstTrainRoute.add(mArrRoutes.getJSONObject(i));
                            }
                            mAdapter = new TrainStationAdapter(mContext, lstTrainRoute, mRecyclerClickListner, TrainStationFragment.this);
                            ((RecyclerView) rootView.findViewById(R.id.rvTrainRoute)).setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            rootView.findViewById(R.id.txtNodata).setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Fall back to the last cached station list
                        JSONArray lstArray = new JSONArray(PreferenceClass.getStringPreferences(mContext, "train_data"));
                        // If the cached string cannot be parsed as a JSON array, the constructor
                        // throws, the catch swallows it and the list stays as it was.
                        if (lstArray.length() > 0) {
                            lstTrainRoute.clear();
                            for (int i = 0; i < lstArray.length(); i++) {
                                lstTrainRoute.add(lstArray.getJSONObject(i));
                            }
                            mAdapter = new TrainStationAdapter(mContext, lstTrainRoute, mRecyclerClickListner, TrainStationFragment.this);
                            ((RecyclerView) rootView.findViewById(R.id.rvTrainRoute)).setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each of these row views carries its adapter position as a tag. The tag must parse as an
        // integer, or the catch skips the launch.
        switch (v.getId()) {
            case R.id.layoutRouteID:
            case R.id.txtRouteName:
            case R.id.txtRouteId:
                try {
                    int pos = Integer.parseInt(v.getTag().toString());
                    // The position is resolved through mAdapter.getItem, not through
                    // lstTrainRoute.
                    JSONObject mStationObj = mAdapter.getItem(pos);
                    // route_id and stop_name are saved before launching, just as in onItemClick.
                    // The activity also gets the full station JSON as StopResponse.
                    PreferenceClass.setStringPreference(mContext, "route_id", mStationObj.getString("StationID"));
                    PreferenceClass.setStringPreference(mContext, "stop_name", mStationObj.getString("Station"));
                    Intent mStopIntent = new Intent(mContext, StationPredictionActivity.class);
                    mStopIntent.putExtra("StopResponse", mStationObj.toString());
                    startActivity(mStopIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public void onItemClick(View view, int position, String model) {
        try {
            // model is the station's JSON text. A parse error or a missing StationID or Station
            // key is caught, and no activity starts.
            JSONObject mStationObj = new JSONObject(model);
            Log.e("Station id on click", mStationObj.getString("StationID"));
            PreferenceClass.setStringPreference(mContext, "route_id", mStationObj.getString("StationID"));
            PreferenceClass.setStringPreference(mContext, "stop_name", mStationObj.getString("Station"));
            Intent mStopIntent = new Intent(mContext, StationPredictionActivity.class);
            mStopIntent.putExtra("StopResponse", model);
            startActivity(mStopIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips edtSearch between visible and gone and saves the new state as search_visible. It then
     * announces the change with a "search_icon_notify" local broadcast.
     */
    private final BroadcastReceiver mHandleSearch = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (rootView.findViewById(R.id.edtSearch).getVisibility() == View.VISIBLE) {
                PreferenceClass.setBooleanPreference(mContext, "search_visible", false);
                rootView.findViewById(R.id.edtSearch).setVisibility(View.GONE);
            } else {
                PreferenceClass.setBooleanPreference(mContext, "search_visible", true);
                rootView.findViewById(R.id.edtSearch).setVisibility(View.VISIBLE);
            }
            Intent mIntent = new Intent("search_icon_notify");
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(mIntent);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Add as receiver
        final IntentFilter intentFilter = new IntentFilter("search_notify");
        // Unregistering first keeps the receiver from being added twice if onResume repeats
        // without onPause. LocalBroadcastManager ignores removal of a receiver that is not
        // registered.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mHandleSearch);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mHandleSearch, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume registers it again
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mHandleSearch);
    }


}
