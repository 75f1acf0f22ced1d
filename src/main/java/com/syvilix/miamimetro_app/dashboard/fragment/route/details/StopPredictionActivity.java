/*
 * Shows upcoming departure predictions for one stop and lets the user mark that stop as a
 * favorite. onCreate builds the list and pull-to-refresh, and setToolbar reads the stop, route and
 * direction ids from preferences and fires the first request when online. The request callback
 * clears lstStopPrediction, refills it from the response and binds a new adapter over it. Swipe
 * refresh and a tap on the no-departure message both repeat that request. The options menu reads
 * and toggles the favorite row keyed by stop id and kind "Stop", and keeps the star icon in step
 * with the database.
 */
package com.syvilix.miamimetro_app.dashboard.fragment.route.details;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.google.android.gms.ads.AdView;
import com.syvilix.miamimetro_app.R;
import com.syvilix.miamimetro_app.dashboard.fragment.server.StopPredictionGetRequest;
import com.syvilix.miamimetro_app.dashboard.fragment.stop.number.adapter.StationPredictionAdapter;
import com.syvilix.miamimetro_app.dashboard.fragment.stop.number.adapter.StopPredictionAdapter;
import com.syvilix.miamimetro_app.database.DatabaseHandler;
import com.syvilix.miamimetro_app.interfaces.RecyclerClickListner;
import com.syvilix.miamimetro_app.utils.ConnectionDetector;
import com.syvilix.miamimetro_app.utils.PreferenceClass;
import com.syvilix.miamimetro_app.utils.Utility;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class StopPredictionActivity extends AppCompatActivity implements RecyclerClickListner, View.OnClickListener {
    public static ArrayList<Long> lstStopTtrip;
    DatabaseHandler dbHelper;
    /**
     * Mirrors whether the database holds a favorite row for this stop; it is re-read after each
     * toggle so the next tap adds or deletes correctly.
     */
    boolean is_fav = false;
    private ProgressDialog progressDialog;
    private Context mContext;
    private RecyclerClickListner mRecyclerClickListner;
    /**
     * Rows accepted from the latest response; every adapter gets this same list instance, so
     * clearing it empties whatever adapter is bound.
     */
    private ArrayList<JSONObject> lstStopPrediction;
    private MenuItem item_direction;
    private MenuItem item_fav;
    private ConnectionDetector cd;
    /**
     * Request parameters read once in setToolbar and reused by every refresh; onClick re-reads
     * only the stop id.
     */
    String strStopID;
    String strRouteId;
    String strDirection;
    AdView mAdView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    JSONObject jsonObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_prediction);

        mContext = this;
        cd = new ConnectionDetector(mContext);
        progressDialog = new ProgressDialog(mContext);
        lstStopPrediction = new ArrayList<>();
        // Kept as a field so the anonymous callbacks can pass this activity to the adapters as
        // their click listener.
        mRecyclerClickListner = this;

        // Besides the action bar, this also fires the first prediction request, which is why the
        // connection checker, progress dialog and list are created above it.
        setToolbar();

        dbHelper = new DatabaseHandler(mContext);

        showadd();

        ((TextView) findViewById(R.id.tv_noDeparture)).setTypeface(Utility.setFontStyle(mContext, "regular"));
        findViewById(R.id.tv_noDeparture).setOnClickListener(this);
    }

    private void setToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(Utility.getCustomStyleString(mContext, PreferenceClass.getStringPreferences(mContext, "stop_name")));

        }
        ((TextView) findViewById(R.id.tvStopName)).setText("Stop Name: " + Utility.getCustomStyleString(mContext, PreferenceClass.getStringPreferences(mContext, "stop_name")));
        ((TextView) findViewById(R.id.tvStopNo)).setText("Stop No.: #" + Utility.getCustomStyleString(mContext, PreferenceClass.getStringPreferences(mContext, "stop_id")));

        ((RecyclerView) findViewById(R.id.rvStopPrediction)).setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        ((RecyclerView) findViewById(R.id.rvStopPrediction)).setLayoutManager(llm);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshContent();
            }
        });

        // These three stored values become the route, direction and stop arguments of every
        // getStopPrediction call from this screen.
        strStopID = PreferenceClass.getStringPreferences(mContext, "stop_id");
        strRouteId = PreferenceClass.getStringPreferences(mContext, "route_id");
        strDirection = PreferenceClass.getStringPreferences(mContext, "direction_id");
        PreferenceClass.getBooleanPreferences(mContext, "stop_search");


        // Offline, only a toast shows and the list stays empty until a swipe or a tap on the
        // no-departure message retries.
        if (cd.isConnectingToInternet()) {
            getStopPrediction(strRouteId, strDirection, strStopID);
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.No_Internet_Connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * After a one-second delay on the main thread, rebinds the current rows with an adapter picked
     * by the stored "route" value, then sends a fresh request; the old rows stay visible until the
     * response replaces them. Only "BUS" gets StopPredictionAdapter, but the response callback
     * always binds StopPredictionAdapter.
     */
    private void refreshContent() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PreferenceClass.getStringPreferences(mContext, "route").equals("BUS")) {
                    StopPredictionAdapter mAdapter = new StopPredictionAdapter(mContext, lstStopPrediction, mRecyclerClickListner, null);
                    ((RecyclerView) findViewById(R.id.rvStopPrediction)).setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();

                } else {
                    StationPredictionAdapter mAdapter = new StationPredictionAdapter(mContext, lstStopPrediction, mRecyclerClickListner, null);
                    ((RecyclerView) findViewById(R.id.rvStopPrediction)).setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
                if (cd.isConnectingToInternet()) {
                    getStopPrediction(strRouteId, strDirection, strStopID);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.No_Internet_Connection), Toast.LENGTH_SHORT).show();
                }
                // The spinner stops as soon as the request is sent, not when it returns; the
                // progress dialog covers the wait.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }


    /**
     * Rows use this activity as their click listener, but a tap does nothing here.
     */
    @Override
    public void onItemClick(View itemView, int position, String value) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Depends on the menu's item order: item 0 is the direction action, hidden on this screen,
        // and item 1 is the favorite star.
        getMenuInflater().inflate(R.menu.direction_menu, menu);
        item_direction = menu.getItem(0);
        item_direction.setVisible(false);
        item_fav = menu.getItem(1);

        // Any failure here, such as absent intent extras, is logged and leaves the star with the
        // icon from the menu resource.
        try {


            // The stop id with kind "Stop" is the same key that addRoute and deleteRoute use
            // below.
            is_fav = dbHelper.checkRoute(strStopID, "Stop");

            String strStopResponce = getIntent().getExtras().getString("StopResponse");
            Log.e("strStopID", "stpid  " + strStopID + "  " + strStopResponce);
            if (is_fav)
                item_fav.setIcon(mContext.getDrawable(R.drawable.favorite_selected_icon));
            else
                item_fav.setIcon(mContext.getDrawable(R.drawable.favorite_unselected_icon));


        } catch (Exception e) {
            e.printStackTrace();
        }


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();


                break;

            // Adds a row when none exists, otherwise deletes it, then asks the database again
            // instead of flipping is_fav, so the icon matches what was stored.
            case R.id.action_favorite:

                if (!is_fav) {
                    // The "ROUTE" integer picks the stored label: 1 gives "BUS", any other value
                    // "TRAIN"; the train details screen sets it to 2.
                    if (PreferenceClass.getIntegerPreferences(mContext, "ROUTE") == 1) {
                        dbHelper.addRoute("BUS", strStopID, getIntent().getExtras().getString("StopResponse"), "Stop");
                    } else {

                        dbHelper.addRoute("TRAIN", strStopID, getIntent().getExtras().getString("StopResponse"), "Stop");
                    }
                } else {
                    dbHelper.deleteRoute(strStopID, "Stop");

                }
                String strStopResponce=getIntent().getExtras().getString("StopResponse");
                Log.e("strStopID","stpidkjjh "+strStopID+" "+strStopResponce);
                is_fav = dbHelper.checkRoute(strStopID, "Stop");
                if (is_fav)
                    item_fav.setIcon(mContext.getDrawable(R.drawable.favorite_selected_icon));
                else
                    item_fav.setIcon(mContext.getDrawable(R.drawable.favorite_unselected_icon));


                break;

            default:
                break;
        }


        // Reached for every item, including home after finish() has been called.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the progress dialog and sends the request; the callback dismisses it and, on HTTP 200,
     * reads RecordSet.Record, which may be an array of rows or one row object. A row is kept only
     * if its Time1 text lacks "*****". Any other status shows a toast and keeps the old rows; a
     * parse exception is logged and leaves only the rows added before it.
     */
    private void getStopPrediction(String route_id, String direction, String stop) {
        progressDialog.setMessage("loading");
        progressDialog.show();
        new StopPredictionGetRequest(mContext, route_id, direction, stop,
                new StopPredictionGetRequest.StopPredictionGETRequestCallback() {
                    @Override
                    public void OnCompleteCallback(JSONObject jsonObject, AjaxStatus status) {
                        try {
                            if (progressDialog.isShowing() && progressDialog != null)
                                progressDialog.dismiss();
                            Log.e("RESPONSE ", "" + status.getCode());
                            if (status.getCode() == HttpURLConnection.HTTP_OK) {
                                // Cleared first so a refresh replaces the old predictions instead
                                // of appending to them. The shown list learns of it at once, as an
                                // answer without accepted rows binds no new adapter.
                                lstStopPrediction.clear();
                                if (((RecyclerView) findViewById(R.id.rvStopPrediction)).getAdapter() != null)
                                    ((RecyclerView) findViewById(R.id.rvStopPrediction)).getAdapter().notifyDataSetChanged();
                                JSONObject mObject = jsonObject.getJSONObject("RecordSet");
                                if (mObject.get("Record") instanceof JSONArray) {
                                    JSONArray mArray = mObject.getJSONArray("Record");
                                    if (mArray.length() > 0 && mArray != null) {
                                        for (int i = 0; i < mArray.length(); i++) {

                                            // Example: three records whose Time1 values are a
                                            // time, "*****" and a time give two rows; the middle
                                            // record shows the message for a moment, and the check
                                            // after the loop hides it again.
                                            if (!mArray.getJSONObject(i).getString("Time1").contains("*****")) {
                                                lstStopPrediction.add(mArray.getJSONObject(i));
                                                // A new adapter is bound for each accepted row, each
                                                // over the same growing list.
                                                StopPredictionAdapter mAdapter = new StopPredictionAdapter(mContext, lstStopPrediction, mRecyclerClickListner, null);
                                                ((RecyclerView) findViewById(R.id.rvStopPrediction)).setAdapter(mAdapter);
                                                mAdapter.notifyDataSetChanged();

                                                findViewById(R.id.tv_noDeparture).setVisibility(View.GONE);
                                            } else {
                                                findViewById(R.id.tv_noDeparture).setVisibility(View.VISIBLE);
                                            }

                                        }
                                    }

                                    // After the loop the message shows only when no row was
                                    // accepted, including when the array was empty.
                                    findViewById(R.id.tv_noDeparture).setVisibility(lstStopPrediction.isEmpty() ? View.VISIBLE : View.GONE);
                                } else if (mObject.get("Record") instanceof JSONObject) {

                                    // A single Record object is filtered like one array element,
                                    // so at most one row results.
                                    if (!mObject.getJSONObject("Record").getString("Time1").contains("*****")) {
                                        lstStopPrediction.add(mObject.getJSONObject("Record"));
                                        StopPredictionAdapter mAdapter = new StopPredictionAdapter(mContext, lstStopPrediction, mRecyclerClickListner, null);
                                        ((RecyclerView) findViewById(R.id.rvStopPrediction)).setAdapter(mAdapter);
                                        mAdapter.notifyDataSetChanged();
                                        findViewById(R.id.tv_noDeparture).setVisibility(View.GONE);
                                    } else {
                                        findViewById(R.id.tv_noDeparture).setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // A Record that is neither an array nor an object counts as no
                                    // departures; a missing RecordSet or Record throws and is
                                    // caught below.
                                    findViewById(R.id.tv_noDeparture).setVisibility(View.VISIBLE);
                                }

                            } else {
                                Toast.makeText(mContext, "" + mContext.getString(R.string.Something_wrong), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The no-departure message doubles as a retry button, using the stop id re-read here
            // with the route and direction read at startup.
            case R.id.tv_noDeparture:
                strStopID = PreferenceClass.getStringPreferences(mContext, "stop_id");

                if (cd.isConnectingToInternet()) {
                    getStopPrediction(strRouteId, strDirection, strStopID);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.No_Internet_Connection), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {

        super.onResume();

    }

    @Override
    public void onPause() {
        // Zero resources turn off the transition animation for the navigation that pauses this
        // screen.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so a dialog still open from a pending request does not outlive the
        // activity's window.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Orders rows by their long "diff" field, smaller first; if either row lacks a numeric diff,
     * the error is logged and compare returns 0.
     */
    class SortListByTime implements Comparator<JSONObject> {
        @Override
        public int compare(JSONObject obj1, JSONObject obj2) {

            try {
                Log.e("obj1", "" + obj1);
                Log.e("obj2", "" + obj2);
                return obj1.getLong("diff") > obj2.getLong("diff") ? 1 : -1;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return 0;
        }
    }

    private void showadd() {
    }
}
