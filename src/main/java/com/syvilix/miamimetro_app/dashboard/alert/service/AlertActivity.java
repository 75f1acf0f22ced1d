/*
 * Shows transit alerts in a single tab, either bus or commuter rail, chosen by the "alert" extra
 * of the launching intent. onCreate sets up the toolbar with an up arrow and then calls
 * initComponent, which resets the shared alert list and builds the tabs. tabLayout adds one
 * fragment to a TabPager, sets that pager on the ViewPager and links the ViewPager to the
 * CustomTabLayout. The up arrow closes the screen.
 */
package com.syvilix.miamimetro_app.dashboard.alert.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.syvilix.miamimetro_app.R;
import com.syvilix.miamimetro_app.dashboard.alert.service.fragment.BusAlertFragment;
import com.syvilix.miamimetro_app.dashboard.alert.service.fragment.CommuterRailAlertFragment;
import com.syvilix.miamimetro_app.dashboard.fragment.bus.adapter.TabPager;
import com.syvilix.miamimetro_app.dashboard.server.AlertGetRequest;
import com.syvilix.miamimetro_app.interfaces.RecyclerClickListner;
import com.syvilix.miamimetro_app.utils.ConnectionDetector;
import com.syvilix.miamimetro_app.utils.CustomTabLayout;
import com.syvilix.miamimetro_app.utils.Utility;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlertActivity extends AppCompatActivity implements RecyclerClickListner, View.OnClickListener {

    private Context mContext;
    /**
     * Static, so this list outlives any one activity instance and can be read from other classes
     * as AlertActivity.lstAlert; each onCreate replaces it with a new empty list.
     */
    public static ArrayList<JSONObject> lstAlert;
    private ConnectionDetector cd;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert);
        mContext = this;
        Log.e("ALrt Actv","OnCreate");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // This title is replaced in tabLayout whenever the intent carries extras.
            getSupportActionBar().setTitle(Utility.getCustomStyleString(mContext,mContext.getString(R.string.Boston_Trasit_Alerts)));
        }
        // Must come after setContentView, because tabLayout looks up the pager and tab views in
        // that layout.
        initComponent();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This is the up arrow enabled in onCreate; finishing the activity returns to the
            // screen below it.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    private void initComponent() {
        cd = new ConnectionDetector(mContext);
        // A new list each time, so alerts held from an earlier instance are dropped before the tab
        // is built.
        lstAlert = new ArrayList<>();
        tabLayout();
    }

    public void tabLayout() {
        final TabPager adapter = new TabPager(getSupportFragmentManager());
        // add the bus tab when the passed value is bus, otherwise the commuter rail tab

        Bundle bundle=getIntent().getExtras();
        // With no extras no fragment is added, so the pager shows no page and the tab layout has
        // no tab.
        if(bundle!=null)
        {
            String activitystring=bundle.getString("alert");
            // When extras are present they must contain "alert", since a missing key gives null
            // and equals then throws; any value other than "bus" selects commuter rail.
            if(activitystring.equals("bus"))
            {
                getSupportActionBar().setTitle(Utility.getCustomStyleString(mContext,"Miami Bus Alert"));
                // The pager gets exactly one page, so only one tab appears.
                adapter.add(BusAlertFragment.newInstance(1), Utility.getCustomStyleString(mContext,mContext.getString(R.string.Bus_Alert)));
            }
            else
            {
                getSupportActionBar().setTitle(Utility.getCustomStyleString(mContext,"Miami Train Alert"));
                adapter.add(CommuterRailAlertFragment.newInstance(2), Utility.getCustomStyleString(mContext,mContext.getString(R.string.Commuter_Rail_Alert)));
            }
        }


        ViewPager viewPager = findViewById(R.id.pager);
        // The adapter is set before setupWithViewPager, so the tab layout builds its tabs from the
        // pager's pages.
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        CustomTabLayout tabLayout = findViewById(R.id.tab);
        tabLayout.setupWithViewPager(viewPager);

        // Assumes the first child of tabLayout is a ViewGroup that holds one view per tab, in tab
        // order; each tab view is asked to be measured and laid out again.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tab = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(i);
            tab.requestLayout();
        }

    }

    @Override
    public void onItemClick(View view, int position, String s) {

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }



    private void getAlert(final String alertType) {
        progressDialog.setMessage("loading");
        progressDialog.show();

        new AlertGetRequest(mContext, alertType, new AlertGetRequest.AlertGETRequestCallback() {
            @Override
            public void OnCompleteCallback(JSONObject jsoAllData, AjaxStatus callBackStatus) {
                try {
                    if (progressDialog.isShowing() && progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (callBackStatus.getCode() == HttpURLConnection.HTTP_OK) {
                        JSONArray responseArray = jsoAllData.getJSONArray("data");
                        if (responseArray.length() > 0 && responseArray != null) {
                            lstAlert.clear();
                                for (int i = 0; i < responseArray.length(); i++) {
                                    lstAlert.add(responseArray.getJSONObject(i));
                                }


                        } else {

                            Toast.makeText(mContext, mContext.getString(R.string.No_alerts_found) + "", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.Something_wrong) + "", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
