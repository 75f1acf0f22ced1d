/*
 * Shows one offline map fragment at a time in frame_container, chosen first by the "map" intent
 * extra and afterwards by three tab buttons. All four fragment instances are created once in
 * onCreate and reused by replaceFragment on every switch. Each switch also sets the selected state
 * of the tab buttons so the highlighted tab matches the map shown. The activity stores itself in a
 * static field so other code can reach it through getInstance.
 */
package com.syvilix.miamimetro_app.dashboard.offlinemap;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.syvilix.miamimetro_app.R;
import com.syvilix.miamimetro_app.dashboard.offlinemap.fragment.MetroBusFragment;
import com.syvilix.miamimetro_app.dashboard.offlinemap.fragment.MetroMoverFragment;
import com.syvilix.miamimetro_app.dashboard.offlinemap.fragment.MetroRailFragment;
import com.syvilix.miamimetro_app.dashboard.offlinemap.fragment.MetroSubwayFragment;
import com.syvilix.miamimetro_app.utils.Utility;

/**
 * Display offline maps of rail, bus, mover and subway.
 */

public class MapActivity extends AppCompatActivity implements View.OnClickListener {
    private Context mContext;
    /**
     * The field names differ from the fragment types: fragmentSubway holds the MetroBusFragment
     * shown by btnSubwayTab, and fragmentCommutorRail holds the MetroRailFragment shown by
     * btnRailTab.
     */
    MetroRailFragment fragmentCommutorRail;
    MetroBusFragment fragmentSubway;
    MetroMoverFragment metroMoverFragment;
    MetroSubwayFragment metroSubwayFragment;
    /**
     * Set in onCreate, so it refers to the most recently created MapActivity.
     */
    public static MapActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        mContext = this;
        /* Set ToolBar */
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Guarded because setSupportActionBar can still leave no action bar if the theme provides
        // none.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(Utility.getCustomStyleString(mContext, mContext.getString(R.string.Boston_Map)));
        }

        instance = this;
        ((Button) findViewById(R.id.btnRailTab)).setTypeface(Utility.setFontStyle(mContext, "regular"));
        ((Button) findViewById(R.id.btnSubwayTab)).setTypeface(Utility.setFontStyle(mContext, "regular"));

        findViewById(R.id.btnRailTab).setOnClickListener(this);
        findViewById(R.id.btnSubwayTab).setOnClickListener(this);
        findViewById(R.id.btnmetroMover).setOnClickListener(this);

        fragmentCommutorRail = new MetroRailFragment();
        fragmentSubway = new MetroBusFragment();
        metroMoverFragment = new MetroMoverFragment();
        metroSubwayFragment = new MetroSubwayFragment();

        // Without extras, the bus map under the subway tab is the screen shown.
        findViewById(R.id.btnSubwayTab).setSelected(true);
        replaceFragment(fragmentSubway);

        // get the extras from intent object which contains map name
        Bundle extras = getIntent().getExtras();

        // With extras, a second replace is committed after the default one, and the later
        // transaction decides what frame_container finally holds.
        if (extras != null) {
            String strMapType = extras.getString("map");
            // Any "map" value other than the three names, including a missing one, falls to
            // metroSubwayFragment, which has no tab. The tab buttons follow the map shown.
            if ("transit".equals(strMapType)) {
                // Shows the same fragment as the default and only changes the title.
                replaceFragment(fragmentSubway);
                getSupportActionBar().setTitle(Utility.getCustomStyleString(mContext, "Miami System Map"));
            } else if ("metroRail".equals(strMapType)) {
                replaceFragment(fragmentCommutorRail);
                findViewById(R.id.btnSubwayTab).setSelected(false);
                findViewById(R.id.btnRailTab).setSelected(true);
                getSupportActionBar().setTitle(Utility.getCustomStyleString(mContext, "MetroRail Map"));

            } else if ("metroMover".equals(strMapType)) {
                replaceFragment(metroMoverFragment);
                findViewById(R.id.btnSubwayTab).setSelected(false);
                findViewById(R.id.btnmetroMover).setSelected(true);
                getSupportActionBar().setTitle(Utility.getCustomStyleString(mContext, "MetroMover Map"));

            } else {
                replaceFragment(metroSubwayFragment);
                // No tab is selected here, because metroSubwayFragment has no tab of its own.
                findViewById(R.id.btnSubwayTab).setSelected(false);
                getSupportActionBar().setTitle(Utility.getCustomStyleString(mContext, "Miami Subway Map"));
            }

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            /* ToolBar Action */
            case android.R.id.home:
                // The up button closes this activity and returns to whatever screen is below it.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // Each case selects its own tab, clears the other two and then swaps the fragment, so
        // tapping the current tab again still replaces the fragment with the same instance.
        switch (v.getId()) {
            case R.id.btnRailTab:
                ((Button) findViewById(R.id.btnRailTab)).setSelected(true);
                ((Button) findViewById(R.id.btnSubwayTab)).setSelected(false);
                ((Button) findViewById(R.id.btnmetroMover)).setSelected(false);
                replaceFragment(fragmentCommutorRail);

                break;

            case R.id.btnSubwayTab:
                ((Button) findViewById(R.id.btnSubwayTab)).setSelected(true);
                ((Button) findViewById(R.id.btnRailTab)).setSelected(false);
                ((Button) findViewById(R.id.btnmetroMover)).setSelected(false);
                replaceFragment(fragmentSubway);
                break;

            case R.id.btnmetroMover:
                ((Button) findViewById(R.id.btnmetroMover)).setSelected(true);
                ((Button) findViewById(R.id.btnSubwayTab)).setSelected(false);
                ((Button) findViewById(R.id.btnRailTab)).setSelected(false);
                replaceFragment(metroMoverFragment);
                break;
        }
    }

    /**
     * Returns null until some MapActivity has run onCreate.
     */
    public static MapActivity getInstance() {
        return instance;
    }

    /**
     * method used to replace fragment
     *
     * @param fragment to replace
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment is in frame_container and adds the given one, so only
        // one map is attached at a time.
        fragmentTransaction.replace(R.id.frame_container, fragment);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commit schedules the transaction instead of running it at once, so the fragment appears
        // after the current call returns.
        fragmentTransaction.commit();
    }
}
