/*
 * Lets the user look up a transit stop by its number and lists that stop's entries on its route. A
 * search click calls getStopDetailByStopId, whose callback stores route_id, stop_name,
 * direction_id and the searched number (stop_is_1) in shared preferences. It then calls
 * getRouteStop, which reads those preferences, fetches every stop for the route and direction, and
 * keeps only records whose StopID matches. Preferences are the only state passed between the two
 * requests, so the second request starts from inside the first one's callback. Tapping a row saves
 * its stop details and opens StopPredictionActivity.
 */
package com.syvilix.miamimetro_app.dashboard.fragment.stop.number;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.syvilix.miamimetro_app.R;
import com.syvilix.miamimetro_app.dashboard.fragment.route.details.StopPredictionActivity;
import com.syvilix.miamimetro_app.dashboard.fragment.route.details.adapter.StopRouteAdapter;
import com.syvilix.miamimetro_app.dashboard.fragment.route.details.server.RouteStopGetRequest;
import com.syvilix.miamimetro_app.dashboard.fragment.stop.number.adapter.SearchStationAdapter;
import com.syvilix.miamimetro_app.dashboard.fragment.stop.number.server.SearchByStopGetRequest;
import com.syvilix.miamimetro_app.interfaces.RecyclerClickListner;
import com.syvilix.miamimetro_app.utils.ConnectionDetector;
import com.syvilix.miamimetro_app.utils.PreferenceClass;
import com.syvilix.miamimetro_app.utils.Utility;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles the search button through View.OnClickListener and row taps through
 * RecyclerClickListner; it passes itself as both listener and fragment to every StopRouteAdapter
 * it builds.
 */
public class StopNumberFragment extends Fragment implements View.OnClickListener, RecyclerClickListner {

    /**
     * Inflated once in onCreateView, and every findViewById below goes through it, including
     * lookups inside network callbacks.
     */
    View rootView;


    private ConnectionDetector cd;
    private Context mContext;
    private SearchStationAdapter searchAdapter;
    private ArrayList<JSONObject> searchlist;
    private String direction = "";
    /**
     * A single list object shared by every StopRouteAdapter built here; it is cleared and refilled
     * in place rather than replaced.
     */
    public ArrayList<JSONObject> lstRouteStopTrain;

    SwipeRefreshLayout mSwipeRefreshLayout;
    private StopRouteAdapter mAdapter;
    private RecyclerClickListner mRecyclerClickListner;
    /**
     * Created only by a search click, so it stays null until the first search.
     */
    ProgressDialog progressDialog;


    private View.OnClickListener onClickListener;


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_stop_number, container, false);

        // mContext must be set before initComponent, which uses it for fonts and preferences.
        mContext = getActivity();
        initComponent();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    /**
     * Resets both preference flags to false each time the view is created, then wires the search
     * button and the first swipe-refresh listener.
     */
    private void initComponent() {
        lstRouteStopTrain = new ArrayList<>();
        PreferenceClass.setBooleanPreference(mContext, "stop_search", false);
        PreferenceClass.setBooleanPreference(mContext, "is_stop", false);
        mRecyclerClickListner = this;


        cd = new ConnectionDetector(getContext());
        Button btnSearchByStop = (Button) rootView.findViewById(R.id.btnSearchByStop);
        btnSearchByStop.setTypeface(Utility.setFontStyle(mContext, "regular"));

        EditText edtSearchStop = (EditText) rootView.findViewById(R.id.edtSearchStop);
        edtSearchStop.setTypeface(Utility.setFontStyle(mContext, "regular"));

        rootView.findViewById(R.id.btnSearchByStop).setOnClickListener(this);

        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeContainer);

        // This delayed listener is only the first one; getRouteStop installs a different listener
        // after a successful load with at least one record.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshContent();
                    }
                });

    }

    private void refreshContent() {

        // After a 1000 ms delay, reloads the route stops from whatever route and direction are
        // already in preferences, which may be left over from an earlier search.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cd.isConnectingToInternet()) {
                    getRouteStop();
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.No_Internet_Connection), Toast.LENGTH_SHORT).show();
                }

                // Runs whether or not a request was started, so the spinner stops after one second
                // even while getRouteStop is still waiting for its response.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnSearchByStop:
                if (cd.isConnectingToInternet()) {
                    // Trimmed, so input such as "  123 " is sent as "123" and whitespace-only
                    // input counts as empty.
                    String stopID = ((EditText) rootView.findViewById(R.id.edtSearchStop)).getText().toString().trim();

                    if (stopID.length() == 0) {
                        Toast.makeText(mContext, mContext.getString(R.string.Please_enter_stop_number), Toast.LENGTH_SHORT).show();
                    } else {

                        // The stop number is stored as route_id first; it is replaced by the
                        // response's RouteID only when a record is found, otherwise getRouteStop
                        // is later called with this value.
                        PreferenceClass.setStringPreference(mContext, "route_id", stopID);

                        // Shown before the request starts; the getRouteStop callback normally
                        // dismisses it, and the error paths in getStopDetailByStopId dismiss it
                        // too.
                        progressDialog = new ProgressDialog(mContext);
                        progressDialog.setMessage("loading");
                        progressDialog.show();

                        getStopDetailByStopId(stopID);
                        PreferenceClass.setStringPreference(mContext, "stop_id", stopID);

                        // Hides the soft keyboard so the result list is not covered.
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(rootView.findViewById(R.id.edtSearchStop).getWindowToken(), 0);


                    }
                } else {
                    // When offline, only the no-data text and a toast are shown; the current list
                    // is left unchanged.
                    rootView.findViewById(R.id.txtNodata).setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, mContext.getString(R.string.Check_network), Toast.LENGTH_LONG).show();
                }


                break;

        }
    }

    /**
     * Accepts RecordSet.Record either as a single object or as an array, and uses only the first
     * element of an array. For a record with Direction "Northbound" and RouteName "Route 7",
     * stop_name becomes "Northbound Route 7" and direction_id becomes "northbound". Every branch
     * that finishes without an exception goes on to getRouteStop.
     */
    private void getStopDetailByStopId(String text) {

        new SearchByStopGetRequest(mContext, text, new SearchByStopGetRequest.SearchByStopGETRequestCallback() {
            @Override
            public void OnCompleteCallback(JSONObject json, AjaxStatus status) {
                try {

                    searchlist = new ArrayList<JSONObject>();

                    searchlist.clear();
                    // The no-data text is hidden first, and each failing branch below shows it
                    // again.
                    rootView.findViewById(R.id.txtNodata).setVisibility(View.GONE);

                    if (status.getCode() == HttpURLConnection.HTTP_OK) {

                        if (json.get("RecordSet") instanceof JSONObject) {
                            JSONObject object = json.getJSONObject("RecordSet");
                            if (object.get("Record") instanceof JSONObject) {
                                PreferenceClass.setStringPreference(mContext, "route_id", object.getJSONObject("Record").getString("RouteID"));
                                PreferenceClass.setStringPreference(mContext, "stop_name", object.getJSONObject("Record").getString("Direction") + " " + object.getJSONObject("Record").getString("RouteName"));
                                PreferenceClass.setStringPreference(mContext, "direction_id", object.getJSONObject("Record").getString("Direction").toLowerCase());
                                // The searched stop number is the value later matched in
                                // getRouteStop, even if the field was edited meanwhile.
                                PreferenceClass.setStringPreference(mContext, "stop_is_1", text);

                            } else {
                                // When the search matches several records, only index 0 decides
                                // the route and direction.
                                JSONArray array = object.getJSONArray("Record");
                                if (array.length() > 0) {

                                    PreferenceClass.setStringPreference(mContext, "route_id", array.getJSONObject(0).getString("RouteID"));
                                    PreferenceClass.setStringPreference(mContext, "stop_name", array.getJSONObject(0).getString("Direction") + " " + array.getJSONObject(0).getString("RouteName"));
                                    PreferenceClass.setStringPreference(mContext, "direction_id", array.getJSONObject(0).getString("Direction").toLowerCase());
                                    PreferenceClass.setStringPreference(mContext, "stop_is_1", text);


                                } else {
                                    // With no records, the list is emptied and an empty adapter is
                                    // installed, but the route, direction and stop_is_1 values
                                    // stored earlier are kept and used by the getRouteStop call
                                    // below.
                                    rootView.findViewById(R.id.txtNodata).setVisibility(View.VISIBLE);
                                    lstRouteStopTrain.clear();
                                    mAdapter = new StopRouteAdapter(mContext, lstRouteStopTrain, mRecyclerClickListner, StopNumberFragment.this);
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                                    RecyclerView routeStopRecyclerView = (RecyclerView) rootView.findViewById(R.id.rvStopPrediction);
                                    routeStopRecyclerView.setLayoutManager(mLayoutManager);
                                    routeStopRecyclerView.setAdapter(mAdapter);
                                    mAdapter.notifyDataSetChanged();


                                }
                            }
                        } else {
                            rootView.findViewById(R.id.txtNodata).setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (progressDialog.isShowing()) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                        // On a non-200 status, the list is emptied and an error toast is shown;
                        // getRouteStop still runs afterward with the existing preferences.
                        Toast.makeText(mContext, "" + mContext.getString(R.string.Something_wrong), Toast.LENGTH_SHORT).show();
                        rootView.findViewById(R.id.txtNodata).setVisibility(View.VISIBLE);
                        lstRouteStopTrain.clear();
                        mAdapter = new StopRouteAdapter(mContext, lstRouteStopTrain, mRecyclerClickListner, StopNumberFragment.this);
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                        RecyclerView routeStopRecyclerView = (RecyclerView) rootView.findViewById(R.id.rvStopPrediction);
                        routeStopRecyclerView.setLayoutManager(mLayoutManager);
                        routeStopRecyclerView.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();

                    }

                    // Started only here, after the preferences above are written, because
                    // getRouteStop reads them when it builds its request.
                    getRouteStop();


                } catch (Exception e) {
                    // An exception skips getRouteStop, whose callback is where the dialog is
                    // normally dismissed, so the dialog is closed here instead.
                    if (progressDialog.isShowing()) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }

                    }
                    e.printStackTrace();
                }
            }

        });
    }


    /**
     * Public so the refresh listeners can call it directly. The route and direction come from
     * preferences, so it works only after a search has stored them, or with values saved from an
     * earlier run.
     */
    public void getRouteStop() {
        new RouteStopGetRequest(mContext, PreferenceClass.getStringPreferences(mContext, "direction_id"),
                PreferenceClass.getStringPreferences(mContext, "route_id"), new RouteStopGetRequest.RouteStopGETRequestCallback() {


            @Override
            public void OnCompleteCallback(JSONObject json, AjaxStatus status) {
                try {

                    // The list is emptied and the spinner and dialog are stopped before the status
                    // is checked, so old rows disappear whether or not this response succeeds.
                    lstRouteStopTrain.clear();
                    mSwipeRefreshLayout.setRefreshing(false);
                    // Refresh can run before any search, so the dialog may not exist yet
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    mAdapter = new StopRouteAdapter(mContext, lstRouteStopTrain, mRecyclerClickListner, StopNumberFragment.this);
                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
                    RecyclerView routeStopRecyclerView = (RecyclerView) rootView.findViewById(R.id.rvStopPrediction);
                    routeStopRecyclerView.setLayoutManager(mLayoutManager);
                    routeStopRecyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();


                    if (status.getCode() == HttpURLConnection.HTTP_OK) {
                        // A route with a single stop sends Record as an object instead of an array.
                        Object record = json.getJSONObject("RecordSet").get("Record");
                        // If Record is neither an object nor an array, the cast throws and the
                        // catch below handles it, leaving the list empty.
                        JSONArray array = record instanceof JSONObject ? new JSONArray().put(record) : (JSONArray) record;
                        if (array.length() > 0) {
                            rootView.findViewById(R.id.txtNodata).setVisibility(View.GONE);
                            // For records with StopID "101", "205" and "101" and a stored
                            // stop_is_1 of "101", two rows are kept, the first and the third, in
                            // response order.
                            for (int i = 0; i < array.length(); i++) {

                                // This is an exact string match against the searched stop
                                // number, saved as stop_is_1.
                                if (array.getJSONObject(i).getString("StopID").equals(PreferenceClass.getStringPreferences(mContext, "stop_is_1"))) {
                                    lstRouteStopTrain.add(array.getJSONObject(i));
                                }
                            }

                            // When no record matches, this installs an empty list, yet the no-data
                            // text stays hidden and no toast is shown, because only an empty array
                            // reaches the else branch.
                            mAdapter = new StopRouteAdapter(mContext, lstRouteStopTrain, mRecyclerClickListner, StopNumberFragment.this);
                            RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(mContext);
                            routeStopRecyclerView = (RecyclerView) rootView.findViewById(R.id.rvStopPrediction);
                            routeStopRecyclerView.setLayoutManager(mLayoutManager1);
                            routeStopRecyclerView.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();


                            // Replaces the delayed listener from initComponent. Later swipes
                            // reload at once and turn the spinner on themselves, and the callback
                            // above turns it off.
                            mSwipeRefreshLayout.setOnRefreshListener(
                                    new SwipeRefreshLayout.OnRefreshListener() {
                                        @Override
                                        public void onRefresh() {
                                            if (cd.isConnectingToInternet()) {
                                                mSwipeRefreshLayout.setRefreshing(true);
                                                getRouteStop();
                                            } else {
                                                Toast.makeText(mContext, mContext.getString(R.string.Check_network), Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });

                        } else {
                            // The response parsed but contained no records at all, which is a
                            // different case from records that simply do not match the stop
                            // number.
                            rootView.findViewById(R.id.txtNodata).setVisibility(View.VISIBLE);
                            Toast.makeText(mContext, "" + mContext.getString(R.string.No_stop_found), Toast.LENGTH_SHORT).show();
                            lstRouteStopTrain.clear();

                            mAdapter = new StopRouteAdapter(mContext, lstRouteStopTrain, mRecyclerClickListner, StopNumberFragment.this);
                            RecyclerView.LayoutManager mLayoutManager1 = new LinearLayoutManager(mContext);
                            routeStopRecyclerView = (RecyclerView) rootView.findViewById(R.id.rvStopPrediction);
                            routeStopRecyclerView.setLayoutManager(mLayoutManager1);
                            routeStopRecyclerView.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        }


                    } else {
                        // The list was already emptied at the top of the callback, so a failed
                        // status leaves no rows visible.
                        Toast.makeText(mContext, "" + mContext.getString(R.string.Something_wrong), Toast.LENGTH_SHORT).show();
                        rootView.findViewById(R.id.txtNodata).setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    // Because clearing the list is the callback's first step, any parse failure
                    // after it leaves the list empty.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(final View view, final int position, String mapData) {

        try {
            Log.e("stop sttttttt se ", mapData);

            JSONObject mapObject = new JSONObject(mapData);

            PreferenceClass.setStringPreference(mContext, "stop_id", mapObject.getString("StopID"));
            PreferenceClass.setStringPreference(mContext, "stop_name", mapObject.getString("StopName"));

            // Runs after both preferences are written, so stop_id and stop_name already hold the
            // tapped row's values when the activity starts.
            startActivity(new Intent(mContext, StopPredictionActivity.class).putExtra("StopResponse", mapData));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
