/*
 * Shows arrival predictions for one station, whose id and name are read from preferences under
 * "route_id" and "stop_name". onCreate builds the toolbar and list, and that setup starts the
 * first fetch; a swipe, or a tap on the no-departure text, fetches again through the same
 * getStopPrediction path. Each fetch shows a progress dialog, and its callback refills the shared
 * lstStopPrediction list and binds a new adapter to the RecyclerView. The options menu toggles the
 * station as a favourite in DatabaseHandler under the "ROUTE" type, and is_fav and the star icon
 * follow what the database reports.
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
import com.syvilix.miamimetro_app.dashboard.fragment.server.StationPredictionGetRequest;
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

/**
 * Serves as its own list-click listener and as the click listener for the no-departure text.
 */
public class StationPredictionActivity extends AppCompatActivity implements RecyclerClickListner, View.OnClickListener {

    private Context mContext;
    private ConnectionDetector cd;
    private RecyclerClickListner mRecyclerClickListner;
    JSONObject jsonObject;
    private ProgressDialog progressDialog;
    /**
     * Rows from the last status-200 answer, one JSONObject per record; this same list instance is
     * handed to every adapter, so clearing it empties whichever adapter is bound.
     */
    private ArrayList<JSONObject> lstStopPrediction;
    public static ArrayList<Long> lstStopTtrip;
    AdView mAdView;
    DatabaseHandler dbHelper;
    /**
     * Station id from the "route_id" preference, used both as the request id and as the favourite
     * key in the database.
     */
    String strStopID;
    String strDirection;
    String strRouteId;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private MenuItem item_fav ,item_direction;
    /**
     * Mirrors whether the database holds this station as a favourite; it is set in
     * onCreateOptionsMenu and re-read after each toggle.
     */
    boolean is_fav = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_prediction);
        mContext = this;
        cd = new ConnectionDetector(mContext);
        progressDialog = new ProgressDialog(mContext);
        lstStopPrediction = new ArrayList<>();
        mRecyclerClickListner = this;
        // setToolbar also starts the first fetch, so cd, progressDialog, lstStopPrediction and
        // mRecyclerClickListner must already be set before this call.
        setToolbar();
        dbHelper = new DatabaseHandler(mContext);
        showadd();
        ((TextView) findViewById(R.id.tv_noDeparture)).setTypeface(Utility.setFontStyle(mContext, "regular"));
        // The no-departure text doubles as a retry button, handled in onClick.
        findViewById(R.id.tv_noDeparture).setOnClickListener(this);
    }

    private void setToolbar() {
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(Utility.getCustomStyleString(mContext, PreferenceClass.getStringPreferences(mContext, "stop_name")));

        }

        ((RecyclerView) findViewById(R.id.rvStopPrediction)).setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        ((RecyclerView) findViewById(R.id.rvStopPrediction)).setLayoutManager(llm);
        ((TextView) findViewById(R.id.tvStopName)).setText("Station Name: " + Utility.getCustomStyleString(mContext, PreferenceClass.getStringPreferences(mContext, "stop_name")));
        ((TextView) findViewById(R.id.tvStopNo)).setText("Station No.: #" + Utility.getCustomStyleString(mContext, PreferenceClass.getStringPreferences(mContext, "route_id")));

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeContainer);
        // Setup refresh listener which triggers new data loading
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshContent();
            }
        });
        strStopID = PreferenceClass.getStringPreferences(mContext, "route_id");
        Log.e("STATION ID", "" + strStopID);
        // Offline, only a toast is shown; the list stays empty until a swipe or a tap on the
        // no-departure text tries again.
        if (cd.isConnectingToInternet()) {
            getStopPrediction(strStopID);
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.No_Internet_Connection), Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * After a 1000 ms delay, rebinds a StationPredictionAdapter to the current rows, starts a new
     * fetch if online and stops the swipe spinner at once, without waiting for the fetch; the
     * progress dialog covers the load from then on.
     */
    private void refreshContent() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StationPredictionAdapter mPredictionAdapter = new StationPredictionAdapter(mContext, lstStopPrediction, mRecyclerClickListner, null);
                ((RecyclerView) findViewById(R.id.rvStopPrediction)).setAdapter(mPredictionAdapter);
                mPredictionAdapter.notifyDataSetChanged();
                if (cd.isConnectingToInternet()) {
                    getStopPrediction(strStopID);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.No_Internet_Connection), Toast.LENGTH_SHORT).show();

                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.direction_menu, menu);
        // Item 0 is hidden and item 1 is used as the favourite star, so this depends on the item
        // order in direction_menu.
        item_direction = menu.getItem(0);
        item_direction.setVisible(false);
        item_fav = menu.getItem(1);
        // If the lookup throws, is_fav keeps its last value and the icon is left as inflated.
        try {
            is_fav = dbHelper.checkRoute(strStopID, "ROUTE");
            Log.e("STATION IS", "" + is_fav);
            if (is_fav) {
                item_fav.setIcon(mContext.getDrawable(R.drawable.favorite_selected_icon));
            } else {
                item_fav.setIcon(mContext.getDrawable(R.drawable.favorite_unselected_icon));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.action_favorite:
                // Adding stores the "TRAIN" type and the "StopResponse" extra from the launching
                // intent, so that intent must carry extras, because getExtras() is read without a
                // check.
                if (!is_fav) {
                    dbHelper.addRoute("TRAIN", strStopID, getIntent().getExtras().getString("StopResponse"), "ROUTE");
                    Log.e("STATION IS", "addRoute");
                } else {
                    dbHelper.deleteRoute(strStopID, "ROUTE");
                    Log.e("STATION IS", "deleteRoute");
                }

                // Reading the state back from the database, instead of flipping the flag, keeps
                // the icon matched to what was actually stored.
                is_fav = dbHelper.checkRoute(strStopID, "ROUTE");
                if (is_fav) {
                    item_fav.setIcon(mContext.getDrawable(R.drawable.favorite_selected_icon));
                } else {
                    item_fav.setIcon(mContext.getDrawable(R.drawable.favorite_unselected_icon));
                }
                break;

        }
        // Both handled cases still pass the item on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the dialog and sends a StationPredictionGetRequest for stopId; the callback runs later
     * and sorts the answer by the shape of RecordSet.Record. Any exception inside it, such as a
     * missing "RecordSet", is only printed, so rows and the no-departure text stay as they were at
     * that point.
     */
    private void getStopPrediction(String stopId) {

        progressDialog.setMessage("loading");
        progressDialog.show();
        new StationPredictionGetRequest(mContext, stopId, new StationPredictionGetRequest.StationPredictionGETRequestCallback() {
            @Override
            public void OnCompleteCallback(JSONObject response, AjaxStatus status) {
                try {
                    if (progressDialog.isShowing() && progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Log.e("RESPONSE ", "" + status.getCode());
                    if (status.getCode() == HttpURLConnection.HTTP_OK) {
                        // Rows are cleared only on status 200, so any other status keeps the
                        // previous rows and only shows a toast. The shown list learns of it at
                        // once, as an answer without rows binds no new adapter.
                        lstStopPrediction.clear();
                        if (((RecyclerView) findViewById(R.id.rvStopPrediction)).getAdapter() != null)
                            ((RecyclerView) findViewById(R.id.rvStopPrediction)).getAdapter().notifyDataSetChanged();
                        JSONObject jsonObj = response.getJSONObject("RecordSet");

                        // Record arrives either as an array or as a single object; an array of 3
                        // records gives 3 rows, one per element, in server order.
                        if (jsonObj.get("Record") instanceof JSONArray) {
                            JSONArray jsnArray = jsonObj.getJSONArray("Record");

                            if (jsnArray.length() > 0) {
                                if (jsnArray != null) {
                                    for (int i = 0; i < jsnArray.length(); i++) {
                                        lstStopPrediction.add(jsnArray.getJSONObject(i));

                                    }

                                    // A "route" preference of "BUS" binds StopPredictionAdapter;
                                    // any other value binds StationPredictionAdapter to the same
                                    // rows.
                                    String strRoute = PreferenceClass.getStringPreferences(mContext, "route");

                                    if (strRoute.equals("BUS")) {
                                        StopPredictionAdapter mPredictionAdapter = new StopPredictionAdapter(mContext, lstStopPrediction, mRecyclerClickListner, null);
                                        ((RecyclerView) findViewById(R.id.rvStopPrediction)).setAdapter(mPredictionAdapter);
                                        mPredictionAdapter.notifyDataSetChanged();
                                    } else {
                                        StationPredictionAdapter mPredictionAdapter = new StationPredictionAdapter(mContext, lstStopPrediction, mRecyclerClickListner, null);
                                        ((RecyclerView) findViewById(R.id.rvStopPrediction)).setAdapter(mPredictionAdapter);
                                        mPredictionAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            // For the array shape the message shows only when the array is empty.
                            findViewById(R.id.tv_noDeparture).setVisibility(lstStopPrediction.isEmpty() ? View.VISIBLE : View.GONE);
                        } else if (jsonObj.get("Record") instanceof JSONObject) {
                            JSONObject jsnObject = jsonObj.getJSONObject("Record");
                            // A single record whose "NB_Time1" contains "*****" counts as no
                            // departure: no row is added and the no-departure text is shown. A
                            // missing "NB_Time1" throws and ends in the catch below.
                            String time = jsnObject.getString("NB_Time1");
                            if (!time.contains("*****")) {
                                Log.e("RESPONSE inside", "" + jsonObj.getJSONObject("Record"));
                                if (jsnObject != null) {
                                    lstStopPrediction.add(jsnObject);
                                    StationPredictionAdapter mPredictionAdapter = new StationPredictionAdapter(mContext, lstStopPrediction, mRecyclerClickListner, null);
                                    ((RecyclerView) findViewById(R.id.rvStopPrediction)).setAdapter(mPredictionAdapter);
                                    mPredictionAdapter.notifyDataSetChanged();
                                }
                                findViewById(R.id.tv_noDeparture).setVisibility(View.GONE);
                            } else {
                                findViewById(R.id.tv_noDeparture).setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Any other Record type leaves the list, already cleared above, empty
                            // and shows the no-departure text.
                            findViewById(R.id.tv_noDeparture).setVisibility(View.VISIBLE);
                        }
                    } else {
                        // On a status other than 200 only this toast appears; the dialog was
                        // already dismissed at the top.
                        Toast.makeText(mContext, "" + mContext.getString(R.string.Something_wrong), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position, String flag) {

    }

    private void showadd() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_noDeparture:
                // The id is read again from preferences before retrying, so the current stored
                // value is used rather than the one read at creation.
                strStopID = PreferenceClass.getStringPreferences(mContext, "route_id");
                if (cd.isConnectingToInternet()) {
                    getStopPrediction(strStopID);
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string.No_Internet_Connection), Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    /**
     * Orders prediction rows by their long "diff" field, a larger diff sorting later; if either
     * row lacks a readable "diff", the exception is printed and the pair compares as 0.
     */
    class SortListByTime implements Comparator<JSONObject> {

        @Override
        public int compare(JSONObject jsnObj1, JSONObject jsnObj2) {
            try {
                Log.e("obj1", "" + jsnObj1);
                Log.e("obj2", "" + jsnObj2);
                long diffA = jsnObj1.getLong("diff");
                long diffB = jsnObj2.getLong("diff");
                if (diffA > diffB) {
                    return 1;
                } else {
                    return -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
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
        // Turning off the transition animation here, before super.onPause, makes leaving this
        // screen happen without the default animation.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // A fetch may still be in flight with the dialog shown, so it is dismissed before the
        // activity is torn down to keep its window from outliving the activity.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroy();
    }
}
