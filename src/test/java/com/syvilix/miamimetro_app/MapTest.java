/*
 * Drives the offline map screen. openMap builds a DashboardActivity, fires a drawer menu item,
 * takes the Intent the dashboard recorded and builds a MapActivity from it, and shown reads the
 * fragment in frame_container. One test checks the toolbar title, fragment class and pdfView for
 * each of four drawer items; the other clicks the map buttons and checks the shown fragment and
 * the selected state of the buttons.
 */
package com.syvilix.miamimetro_app;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.syvilix.miamimetro_app.dashboard.DashboardActivity;
import com.syvilix.miamimetro_app.dashboard.offlinemap.MapActivity;
import com.syvilix.miamimetro_app.dashboard.offlinemap.fragment.MetroBusFragment;
import com.syvilix.miamimetro_app.dashboard.offlinemap.fragment.MetroMoverFragment;
import com.syvilix.miamimetro_app.dashboard.offlinemap.fragment.MetroRailFragment;
import com.syvilix.miamimetro_app.dashboard.offlinemap.fragment.MetroSubwayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the drawer's map items open the offline map screen, and its buttons switch maps. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    private MapActivity openMap(int drawerItem) {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // A condition that is already true makes until idle the main looper once for 100 ms, so
        // posted work finishes before the menu action runs.
        Screens.until(() -> true);
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(drawerItem, 0);
        // Robolectric only records the started Intent, so the map activity is built from it by
        // hand. If the item started nothing, this is null.
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        MapActivity map = Robolectric.buildActivity(MapActivity.class, started).setup().get();
        Screens.until(() -> true);
        return map;
    }

    private static Fragment shown(MapActivity map) {
        return map.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    @Test
    public void drawerMapItemsOpenTheirMaps() {
        int[] items = {R.id.transit, R.id.metroMover, R.id.metroRail, R.id.metroSubway};
        String[] titles = {"Miami System Map", "MetroMover Map", "MetroRail Map", "Miami Subway Map"};
        Class<?>[] fragments = {MetroBusFragment.class, MetroMoverFragment.class, MetroRailFragment.class, MetroSubwayFragment.class};
        // The three arrays are read by the same index, so item i must pair with title i and
        // fragment i. Each pass builds a fresh dashboard and map.
        for (int i = 0; i < items.length; i++) {
            MapActivity map = openMap(items[i]);
            assertEquals(titles[i], ((Toolbar) map.findViewById(R.id.toolbar)).getTitle().toString());
            assertEquals(fragments[i], shown(map).getClass());
            assertTrue(shown(map).getView().findViewById(R.id.pdfView) != null);
        }
    }

    @Test
    public void mapButtonsSwitchTheMap() {
        MapActivity map = openMap(R.id.transit);
        map.findViewById(R.id.btnRailTab).performClick();
        Screens.until(() -> shown(map) instanceof MetroRailFragment);
        assertTrue(map.findViewById(R.id.btnRailTab).isSelected());
        assertFalse(map.findViewById(R.id.btnSubwayTab).isSelected());
        map.findViewById(R.id.btnmetroMover).performClick();
        Screens.until(() -> shown(map) instanceof MetroMoverFragment);
        // Each wait tests the fragment with instanceof, so a fragment that is swapped in later
        // still passes. btnSubwayTab is expected to bring back MetroBusFragment, the fragment the
        // transit item opened.
        map.findViewById(R.id.btnSubwayTab).performClick();
        Screens.until(() -> shown(map) instanceof MetroBusFragment);
        assertTrue(map.findViewById(R.id.btnSubwayTab).isSelected());
        assertFalse(map.findViewById(R.id.btnmetroMover).isSelected());
    }
}
