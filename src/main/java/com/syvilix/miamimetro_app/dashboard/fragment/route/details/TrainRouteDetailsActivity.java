/*
 * Shows the stop list of one train line in a single-tab pager and owns the direction dialog.
 * onCreate resets the stored direction to "0" and picks a line color from the id in the
 * ROUTE_RESPONSE extra. It then calls getRouteStop, which loads the line's stops into the static
 * lstRouteStopTrain and broadcasts "route_train_stop_notify" so a listener can redraw. On the
 * first load, the first and last stop names are saved as SOURCE and DESTINATION and the dialog
 * opens. The context, dialog and list are static so the public static getRouteStop can reach them.
 */
package com.syvilix.miamimetro_app.dashboard.fragment.route.details;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.google.android.gms.ads.AdView;
import com.syvilix.miamimetro_app.R;
import com.syvilix.miamimetro_app.dashboard.fragment.bus.adapter.TabPager;
import com.syvilix.miamimetro_app.dashboard.fragment.route.details.fragment.StopFragment;
import com.syvilix.miamimetro_app.dashboard.fragment.route.details.server.RouteStopGetRequest;
import com.syvilix.miamimetro_app.database.DatabaseHandler;
import com.syvilix.miamimetro_app.utils.ConnectionDetector;
import com.syvilix.miamimetro_app.utils.CustomTabLayout;
import com.syvilix.miamimetro_app.utils.PreferenceClass;
import com.syvilix.miamimetro_app.utils.Utility;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrainRouteDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static so the static getRouteStop can show it; each onCreate replaces it through
     * dialogDirection().
     */
    private static Dialog dialogDirection;

    /**
     * Holds the latest created instance; getRouteStop and its callback use it for requests,
     * preferences and toasts.
     */
    private static Context mContext;
    /**
     * Stops from the latest successful response in response order; public and static so other
     * classes read it directly.
     */
    public static ArrayList<JSONObject> lstRouteStopTrain;
    private ConnectionDetector cd;
    private MenuItem item_direction;
    private MenuItem item_fav;
    DatabaseHandler dbHelper;
    boolean is_fav = false;
    /**
     * Static, so if parsing the extra fails it keeps the value set by an earlier instance, or the
     * empty string if none was set.
     */
    public static String colorCodePath = "";
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_details);

        mContext = this;
        //to clear previously direction selected id
        PreferenceClass.setStringPreference(mContext, "direction_id", "0");

        initComponent();
        Log.e("TARIN ROUTE DETAILS", "ACTIVITY");
    }

    private void initComponent() {
        cd = new ConnectionDetector(mContext);

        // Replaced on each creation, so code holding the previous list object stops seeing
        // updates.
        lstRouteStopTrain = new ArrayList<>();

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(Utility.getCustomStyleString(mContext, PreferenceClass.getStringPreferences(mContext, "route_id")));
        }

        // The tabs and the dialog must exist before getRouteStop, whose callback may show the
        // dialog.
        tabLayout();
        dialogDirection();
        dbHelper = new DatabaseHandler(mContext);
        try {
            // Absent extras or a bad JSON string throw here and skip only the color choice; the
            // stop request below still runs.
            JSONObject jsonObject = new JSONObject(getIntent().getExtras().getString("ROUTE_RESPONSE"));
            // Checks run in this order and the first substring match wins; an id matching none of
            // them gets the fallback color string.
            if (jsonObject.getString("id").trim().contains("Green")) {
                colorCodePath = "#FF2E8C0B";
            } else if (jsonObject.getString("id").trim().contains("Blue")) {
                colorCodePath = "#3F51B5";
            } else if (jsonObject.getString("id").trim().contains("Orange")) {
                colorCodePath = "#FFE9970B";
            } else if (jsonObject.getString("id").trim().contains("Red")) {
                colorCodePath = "#ec4f4f";
            } else if (jsonObject.getString("id").trim().contains("Silver")) {
                colorCodePath = "#FFB9B7B7";
            } else if (jsonObject.getString("id").trim().contains("Yellow")) {
                colorCodePath = "#FFF4EA5F";
            } else {
                colorCodePath = "#31c3f9";
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cd.isConnectingToInternet()) {
            // true marks the first load, which saves SOURCE and DESTINATION and opens the
            // direction dialog.
            getRouteStop(true);
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.Check_network), Toast.LENGTH_LONG).show();
        }
        showadd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.direction_menu, menu);
        // Unlike the stop prediction screen, this screen leaves the direction action visible.
        item_direction = menu.getItem(0);

        item_fav = menu.getItem(1);

        try {
            // Favorites for this screen are keyed by route id with kind "ROUTE".
            is_fav = dbHelper.checkRoute(PreferenceClass.getStringPreferences(mContext, "route_id"), "ROUTE");
            if (is_fav)
                item_fav.setIcon(mContext.getDrawable(R.drawable.favorite_selected_icon));
            else
                item_fav.setIcon(mContext.getDrawable(R.drawable.favorite_unselected_icon));

        } catch (
                Exception e)

        {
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

            case R.id.action_direction:

                // Direction "0" shows the first check mark, "1" leaves it as it is, and any other
                // value hides it.
                if (PreferenceClass.getStringPreferences(mContext, "direction_id").equals("0"))
                    dialogDirection.findViewById(R.id.imgvwChecked1).setVisibility(View.VISIBLE);
                else if (!PreferenceClass.getStringPreferences(mContext, "direction_id").equals("1"))
                    dialogDirection.findViewById(R.id.imgvwChecked1).setVisibility(View.GONE);

                setSourceDestination();

                dialogDirection.show();

                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * One stop-list tab is added, and the "ROUTE" value of 2 makes the stop screen store favorites
     * as "TRAIN".
     */
    public void tabLayout() {
        TabPager adapter = new TabPager(getSupportFragmentManager());
        adapter.add(StopFragment.newInstance(1), Utility.getCustomStyleString(mContext, mContext.getString(R.string.Stop_List)));

        PreferenceClass.setIntegerPreference(mContext, "ROUTE", 2);

        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 1 would be a second tab; with the single tab added here, a selection
                // shows the direction action.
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

        // Each tab view is asked to re-measure after setup; this assumes the tab strip is the
        // layout's first child.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            tab.requestLayout();
        }
    }

    /**
     * The dialog is not cancelable, so back presses and outside taps leave it open; only the cross
     * view, handled in onClick, closes it.
     */
    private void dialogDirection() {
        dialogDirection = new Dialog(mContext);
        dialogDirection.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogDirection.setContentView(R.layout.dialog_direction);
        dialogDirection.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogDirection.setCancelable(false);
        dialogDirection.findViewById(R.id.imgvwCrossDirectionDialog).setOnClickListener(this);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgvwCrossDirectionDialog:
                if (dialogDirection != null && dialogDirection.isShowing())
                    dialogDirection.dismiss();
                break;

        }
    }

    /**
     * Requests stops for the stored direction and route ids. On HTTP 200 it clears and refills
     * lstRouteStopTrain and sends the broadcast even when the array is empty, a case that also
     * shows a toast. Any other status only shows a toast, and exceptions are logged. Example:
     * stops A, B, C on the first load save SOURCE as A and DESTINATION as C.
     */
    public static void getRouteStop(final boolean is_first_time) {


        // call route stops

        new RouteStopGetRequest(mContext, PreferenceClass.getStringPreferences(mContext, "direction_id"),
                PreferenceClass.getStringPreferences(mContext, "route_id"),
                new RouteStopGetRequest.RouteStopGETRequestCallback() {
                    @Override
                    public void OnCompleteCallback(JSONObject jsonObject, AjaxStatus status) {
                        try {
                            if (status.getCode() == HttpURLConnection.HTTP_OK) {
                                lstRouteStopTrain.clear();

                                JSONArray mArray = jsonObject.getJSONArray("data");
                                if (mArray.length() > 0 && mArray != null) {
                                    for (int i = 0; i < mArray.length(); i++) {
                                        if (is_first_time) {
                                            // Written again on every loop pass with the same two
                                            // values, because only the first and last elements are
                                            // read.
                                            PreferenceClass.setStringPreference(mContext, "SOURCE", mArray.getJSONObject(0).getJSONObject("attributes").getString("name"));
                                            PreferenceClass.setStringPreference(mContext, "DESTINATION", mArray.getJSONObject(mArray.length() - 1).getJSONObject("attributes").getString("name"));

                                        }

                                        // Rows are appended in response order, so the list starts
                                        // with the stop saved as SOURCE.
                                        lstRouteStopTrain.add(mArray.getJSONObject(i));
                                    }
                                    if (is_first_time) {
                                        setSourceDestination();
                                        dialogDirection.show();
                                    }
                                } else {
                                    Toast.makeText(mContext, "" + mContext.getString(R.string.No_stop_found), Toast.LENGTH_SHORT).show();
                                }
                                // Notify that the route stop list was loaded
                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("route_train_stop_notify"));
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
    protected void onResume() {

        super.onResume();

    }

    @Override
    public void onPause() {
        // Zero resources turn off the transition animation when this screen is left or covered.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the static dialog is not left showing on a destroyed window.
        if (dialogDirection != null && dialogDirection.isShowing())
            dialogDirection.dismiss();
        super.onDestroy();

    }

    private static void setSourceDestination() {

    }

    private void showadd() {
    }
}
