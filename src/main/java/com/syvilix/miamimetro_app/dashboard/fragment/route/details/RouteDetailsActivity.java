/*
 * Shows one bus route: a toolbar titled with the route id saved in preferences, a one-page pager
 * holding a stop list, and a dialog listing that route's directions as fetched from the server. On
 * creation it clears the saved direction and builds the direction dialog, which starts the request
 * and only appears once the response arrives. Picking a direction saves its Direction value and
 * calls the static getRouteStop, which refills the shared static stop list and then sends the
 * "route_bus_stop_notify" local broadcast. State is shared through static fields and the
 * preferences "route_id", "direction_id" and "last_selected_pos", so onCreate must run before the
 * static methods are used. A favorite toggle stores the route through the database handler.
 */
package com.syvilix.miamimetro_app.dashboard.fragment.route.details;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.google.android.gms.ads.AdView;
import com.syvilix.miamimetro_app.R;
import com.syvilix.miamimetro_app.dashboard.fragment.bus.adapter.DIrectionAdapter;
import com.syvilix.miamimetro_app.dashboard.fragment.bus.adapter.TabPager;
import com.syvilix.miamimetro_app.dashboard.fragment.route.details.fragment.StopFragment;
import com.syvilix.miamimetro_app.dashboard.fragment.route.details.server.RouteStopGetRequest;
import com.syvilix.miamimetro_app.dashboard.fragment.server.DirectionGetRequest;
import com.syvilix.miamimetro_app.database.DatabaseHandler;
import com.syvilix.miamimetro_app.interfaces.RecyclerClickListner;
import com.syvilix.miamimetro_app.utils.ConnectionDetector;
import com.syvilix.miamimetro_app.utils.CustomTabLayout;
import com.syvilix.miamimetro_app.utils.PreferenceClass;
import com.syvilix.miamimetro_app.utils.Utility;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RouteDetailsActivity extends AppCompatActivity implements View.OnClickListener, RecyclerClickListner {
    /**
     * Shared by the direction load and the static getRouteStop; it is replaced in onCreate and on
     * every dialogDirection call, so getRouteStop shows whichever dialog was created last.
     */
    private static ProgressDialog progressDialog;
    /**
     * Set in onCreate; getRouteStop and setCheck read preferences and build requests through it,
     * so they need this activity to have been created.
     */
    private static Context mContext;
    /**
     * Cleared and refilled only by getRouteStop, and replaced by a new list in initComponent, so a
     * reference taken before creation points to the old list.
     */
    public static ArrayList<JSONObject> lstRouteStop;
    private RecyclerClickListner mRecyclerClickListner;
    private Dialog dialogDirection;
    /**
     * Rows for the direction dialog; cleared on every HTTP 200 response before the new records are
     * added.
     */
    private ArrayList<JSONObject> lstDirection;
    private MenuItem item_direction;
    private ConnectionDetector cd;
    private MenuItem item_fav;
    DatabaseHandler dbHelper;
    /**
     * Mirrors the database check and decides whether the favorite action adds or deletes the
     * route.
     */
    boolean is_fav = false;
    AdView mAdView;
    DIrectionAdapter dIrectionAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_details);
        mContext = RouteDetailsActivity.this;
        progressDialog = new ProgressDialog(mContext);
        // getRouteStop sends whatever direction_id holds, so clearing it here means a direction is
        // set again only when onItemClick stores one.
        PreferenceClass.setStringPreference(mContext, "direction_id","");
        initComponent();
    }

    private void initComponent() {
        // setCheck shows a row's check only when its position equals this value, so 100 marks no
        // row in a list of up to 100 rows; with three directions at positions 0 to 2, all check
        // icons start invisible.
        PreferenceClass.setIntegerPreference(mContext, "last_selected_pos", 100);
        cd = new ConnectionDetector(mContext);
        mRecyclerClickListner = this;
        lstRouteStop = new ArrayList<>();
        lstDirection = new ArrayList<>();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // route_id and route_name are expected to be saved in preferences before this activity
            // starts.
            getSupportActionBar().setTitle(Utility.getCustomStyleString(mContext, "Bus Route No: " + PreferenceClass.getStringPreferences(mContext, "route_id")));
        }
        ((TextView) findViewById(R.id.tvRoute)).setText("Route: " + Utility.getCustomStyleString(mContext, PreferenceClass.getStringPreferences(mContext, "route_name")));
        tabLayout();
        // Must follow the cd and lstDirection setup above, because it can start the direction
        // request at once.
        dialogDirection();
        // Read later by onCreateOptionsMenu and by the favorite action.
        dbHelper = new DatabaseHandler(mContext);
        showadd();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.direction_menu, menu);
        // Relies on the item order in direction_menu: index 0 is the direction action, index 1 the
        // favorite action.
        item_direction = menu.getItem(0);
        item_fav = menu.getItem(1);
        item_fav.setVisible(false);
        // A failed database lookup leaves is_fav unchanged and the icon unset; the menu is still
        // shown.
        try {
            is_fav = dbHelper.checkRoute(PreferenceClass.getStringPreferences(mContext, "route_id"), "ROUTE");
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
            case R.id.action_direction:
                // Builds a new dialog and refetches directions each time; the dialog appears only
                // after the response.
                dialogDirection();
                if (PreferenceClass.getStringPreferences(mContext, "direction_id").equals("0")) {

                } else if (PreferenceClass.getStringPreferences(mContext, "direction_id").equals("1")) {

                }
                break;
            case R.id.action_favorite:
                if (!is_fav) {
                    // Saves the raw ROUTE_RESPONSE extra under the route id, so the launching
                    // intent must carry extras.
                    dbHelper.addRoute("BUS", PreferenceClass.getStringPreferences(mContext, "route_id"), getIntent().getExtras().getString("ROUTE_RESPONSE"), "ROUTE");
                } else {
                    dbHelper.deleteRoute(PreferenceClass.getStringPreferences(mContext, "route_id"), "ROUTE");
                }
                // Re-reads the database instead of flipping the flag, so the icon follows what was
                // actually stored.
                is_fav = dbHelper.checkRoute(PreferenceClass.getStringPreferences(mContext, "route_id"), "ROUTE");
                if (is_fav) {
                    item_fav.setIcon(mContext.getDrawable(R.drawable.favorite_selected_icon));
                } else {
                    item_fav.setIcon(mContext.getDrawable(R.drawable.favorite_unselected_icon));
                }
                break;
        }

        // Super's result is returned for every item, including those handled above.
        return super.onOptionsItemSelected(item);
    }

    public void tabLayout() {
        TabPager adapter = new TabPager(getSupportFragmentManager());
        // The pager holds a single stop-list page, built with argument 1.
        adapter.add(StopFragment.newInstance(1), Utility.getCustomStyleString(mContext,mContext.getString(R.string.Stop_List)));
        PreferenceClass.setIntegerPreference(mContext, "ROUTE", 1);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    item_direction.setVisible(false);
                } else {
                    item_direction.setVisible(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        CustomTabLayout tabLayout = (CustomTabLayout) findViewById(R.id.tab);
        tabLayout.setupWithViewPager(viewPager);
        // The tab strip stays linked to the pager but is hidden.
        tabLayout.setVisibility(View.GONE);
        // Requests a new layout for each tab view inside the strip's first child.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i).requestLayout();
        }


    }

    private void dialogDirection() {
        // A new dialog replaces the previous one on each call; it is not cancelable, so only the
        // cross button or picking a direction closes it.
        dialogDirection = new Dialog(mContext);
        dialogDirection.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDirection.setContentView(R.layout.dialog_direction);
        dialogDirection.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogDirection.setCancelable(false);
        ((RecyclerView) dialogDirection.findViewById(R.id.rvDirection)).setHasFixedSize(true);
        dialogDirection.findViewById(R.id.imgvwCrossDirectionDialog).setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        ((RecyclerView) dialogDirection.findViewById(R.id.rvDirection)).setLayoutManager(linearLayoutManager);
        // Offline, only a toast is shown; the dialog never appears because it is shown from the
        // request callback.
        if (cd.isConnectingToInternet()) {
            // Stored in the static field, so a later getRouteStop reuses this dialog.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("loading");
            progressDialog.show();
            getDirection();
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.Check_network), Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgvwCrossDirectionDialog:
                if (dialogDirection != null && dialogDirection.isShowing()) {
                    dialogDirection.dismiss();
                }
                break;
        }
    }

    private void getDirection() {
        Log.e("ROUTE ID IS", "" + PreferenceClass.getStringPreferences(mContext, "route_id"));
        new DirectionGetRequest(mContext, PreferenceClass.getStringPreferences(mContext, "route_id"), new DirectionGetRequest.DirectionGetRequestCallBack() {
            @Override
            public void OnCompleteCallback(JSONObject jsonObject, AjaxStatus status) {
                try {
                    // Shown before the status check, so the dialog also appears after a failed
                    // request, with the rows from the last successful load.
                    dialogDirection.show();
                    if (progressDialog.isShowing() && progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Log.e("Direction response", "" + status.getCode());
                    if (status.getCode() == HttpURLConnection.HTTP_OK) {
                        lstDirection.clear();
                        // RecordSet.Record is either an array of directions or a single object; a
                        // missing key throws and lands in the catch below.
                        JSONObject jsonObject1 = jsonObject.getJSONObject("RecordSet");
                        if (jsonObject1.get("Record") instanceof JSONArray) {
                            JSONArray jsonArray = jsonObject1.getJSONArray("Record");
                            // An empty array sets no new adapter and shows no message.
                            if (jsonArray.length() > 0 && jsonArray != null) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    lstDirection.add(jsonArray.getJSONObject(i));
                                }
                                Log.e("lstDirection", "" + String.valueOf(lstDirection));
                                DIrectionAdapter adapter = new DIrectionAdapter(mContext, lstDirection, mRecyclerClickListner);
                                RecyclerView rvDirections = ((RecyclerView) dialogDirection.findViewById(R.id.rvDirection));
                                rvDirections.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        } else if (jsonObject1.get("Record") instanceof JSONObject) {
                            // A single direction comes back as an object instead of an array
                            lstDirection.add(jsonObject1.getJSONObject("Record"));
                            DIrectionAdapter adapter = new DIrectionAdapter(mContext, lstDirection, mRecyclerClickListner);
                            RecyclerView rvDirections = ((RecyclerView) dialogDirection.findViewById(R.id.rvDirection));
                            rvDirections.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Any other Record value, such as a string, produces the no-route
                            // toast.
                            Toast.makeText(mContext, "" + mContext.getString(R.string.No_route_found), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, "" + mContext.getString(R.string.Something_wrong), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Parsing errors are only printed; the dialog is already showing by then.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Works only through static fields, so it can be called without an activity reference; it
     * sends the saved direction_id and route_id with the request.
     */
    public static void getRouteStop() {
        progressDialog.setMessage("loading");
        progressDialog.show();
        new RouteStopGetRequest(mContext, PreferenceClass.getStringPreferences(mContext, "direction_id"), PreferenceClass.getStringPreferences(mContext, "route_id"), new RouteStopGetRequest.RouteStopGETRequestCallback() {
            @Override
            public void OnCompleteCallback(JSONObject jsonObject, AjaxStatus status) {
                try {
                    Log.e("ROUTE ", "" + status.getCode());
                    if (progressDialog.isShowing() && progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (status.getCode() == HttpURLConnection.HTTP_OK) {
                        lstRouteStop.clear();
                        // A route with a single stop sends Record as an object instead of an array.
                        Object record = jsonObject.getJSONObject("RecordSet").get("Record");
                        // A single object is wrapped in a one-element array so the same loop adds
                        // exactly one stop; any other Record type fails the cast and is caught
                        // below with no broadcast.
                        JSONArray jsonArray = record instanceof JSONObject ? new JSONArray().put(record) : (JSONArray) record;
                        // An empty array still leads to the broadcast, with the list left cleared.
                        if (jsonArray.length() > 0 && jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                lstRouteStop.add(jsonArray.getJSONObject(i));
                            }
                        } else {
                            Toast.makeText(mContext, "" + mContext.getString(R.string.No_stop_found), Toast.LENGTH_SHORT).show();
                        }
                        // Sent only on HTTP 200; any other status leaves the list untouched and
                        // sends nothing.
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("route_bus_stop_notify"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onItemClick(View view, int position, String strObj) {
        // Stored before the connectivity check, so it changes even when offline.
        PreferenceClass.setIntegerPreference(mContext, "poss", position);
        if (cd.isConnectingToInternet()) {
            Log.e("ONITEm click", strObj);
            try {
                if (dialogDirection != null && dialogDirection.isShowing())
                    dialogDirection.dismiss();
                JSONObject jsonObject = new JSONObject(strObj);
                // Makes setCheck mark this row the next time the direction list is drawn.
                PreferenceClass.setIntegerPreference(mContext, "last_selected_pos", position);
                // getRouteStop reads the direction back from preferences, so this must be stored
                // before it is called.
                PreferenceClass.setStringPreference(mContext, "direction_id", jsonObject.getString("Direction"));

                getRouteStop();
                ((TextView) findViewById(R.id.tvDir)).setText("Direction: " + PreferenceClass.getStringPreferences(mContext, "direction_id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.Check_network), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Rows call this to show the check on the saved position only; with last_selected_pos 1, row 1
     * shows it while rows 0 and 2 hide it but keep its space.
     */
    public static void setCheck(ImageView imageView, int position) {
        if (PreferenceClass.getIntegerPreferences(mContext, "last_selected_pos") == position) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        overridePendingTransition(0, 0);  // No closing animation for the activity
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showadd(){
    }
}
