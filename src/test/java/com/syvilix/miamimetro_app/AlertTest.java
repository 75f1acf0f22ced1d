/*
 * Robolectric test that opens the alert screen from each of the two drawer items and checks the
 * toolbar title, the single tab and the rows against the data served. openAlerts builds a
 * dashboard, fires the drawer item and builds AlertActivity from the intent the dashboard
 * recorded, so both alert types go through the same navigation path.
 */
package com.syvilix.miamimetro_app;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.syvilix.miamimetro_app.dashboard.DashboardActivity;
import com.syvilix.miamimetro_app.dashboard.alert.service.AlertActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.syvilix.miamimetro_app.BusTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 12: the drawer's Bus Alert and Train Alert list the service updates of their type. */
@RunWith(RobolectricTestRunner.class)
public class AlertTest {

    @BeforeClass
    public static void server() {
        // Starts the server once for the whole class, ahead of every activity these tests build.
        Screens.startServer();
    }

    private AlertActivity openAlerts(int drawerItem) {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Screens.until(() -> true);
        ((NavigationView) dashboard.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(drawerItem, 0);
        // Robolectric records a started activity instead of launching it, so the alert screen is
        // built from that intent to keep its extras.
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        return Robolectric.buildActivity(AlertActivity.class, started).setup().get();
    }

    @Test
    public void alertsAreFilteredByType() {
        AlertActivity bus = openAlerts(R.id.busAlert);
        RecyclerView busAlerts = bus.findViewById(R.id.rvAlert);
        // Two rows must be laid out before rowText can read them, since it looks up the layout
        // manager's child at that position.
        Screens.until(() -> busAlerts.getChildCount() == 2);
        assertEquals("Miami Bus Alert", ((Toolbar) bus.findViewById(R.id.toolbar)).getTitle().toString());
        TabLayout tabs = bus.findViewById(R.id.tab);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Bus Alert", tabs.getTabAt(0).getText().toString());
        assertEquals("Route 3 detour", rowText(busAlerts, 0, R.id.txtAlertType));
        assertEquals("Route 3 is detoured around NE 36 St for road works.", rowText(busAlerts, 0, R.id.txtAlertDescription).trim());

        // The same path with the other drawer item; one row here against two for bus shows the
        // list depends on which item was chosen.
        AlertActivity train = openAlerts(R.id.trainAlert);
        RecyclerView trainAlerts = train.findViewById(R.id.rvAlert);
        Screens.until(() -> trainAlerts.getChildCount() == 1);
        assertEquals("Train Alert", ((TabLayout) train.findViewById(R.id.tab)).getTabAt(0).getText().toString());
        assertEquals("Single tracking at Brickell", rowText(trainAlerts, 0, R.id.txtAlertType));
    }
}
