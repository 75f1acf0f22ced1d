/*
 * Robolectric tests for the bus side: the route list on tab 1 and its copy in the bus_data
 * preference, the search box, the route details screen after a direction is chosen, stop
 * predictions and the favourite star. Shared helpers open the dashboard on a tab, read a row's
 * text and cut the network; routeDetailsSouthbound chains dashboard, route tap and direction
 * dialog into a details screen that three tests start from. Robolectric records started activities
 * rather than launching them, so each next screen is built from the intent the previous one
 * recorded.
 */
package com.syvilix.miamimetro_app;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvilix.miamimetro_app.dashboard.DashboardActivity;
import com.syvilix.miamimetro_app.dashboard.fragment.route.details.RouteDetailsActivity;
import com.syvilix.miamimetro_app.dashboard.fragment.route.details.StopPredictionActivity;
import com.syvilix.miamimetro_app.database.DatabaseHandler;
import com.syvilix.miamimetro_app.utils.PreferenceClass;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 to 7: bus routes, search, route details, stop predictions and a favourite stop. */
@RunWith(RobolectricTestRunner.class)
public class BusTest {

    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    /**
     * Builds a fresh dashboard on every call and selects the tab by index; 1 is the Bus tab, as
     * DashboardTest's title checks show.
     */
    static DashboardActivity openTab(int tab) {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        Screens.until(() -> true);
        ((TabLayout) activity.findViewById(R.id.tab)).getTabAt(tab).select();
        Screens.until(() -> true);
        return activity;
    }

    /**
     * Throws NullPointerException if the row has no view yet, since findViewByPosition returns
     * null for positions not laid out; callers wait on the child count first, and AlertTest and
     * FavouriteTest reuse it.
     */
    static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getLayoutManager().findViewByPosition(row).findViewById(id)).getText().toString();
    }

    /**
     * A null active network is the shadow's way of having no connection; nothing here sets it
     * back, so it holds until the test ends.
     */
    static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Test
    public void busTabListsRoutesAndCachesThem() throws Exception {
        DashboardActivity activity = openTab(1);
        RecyclerView routes = activity.findViewById(R.id.rvBusRoute);
        // Waits on both the adapter count and the laid-out children, since the adapter can hold
        // three routes before their rows exist for rowText.
        Screens.until(() -> routes.getAdapter().getItemCount() == 3 && routes.getChildCount() == 3);
        assertEquals("3", rowText(routes, 0, R.id.txtRouteId));
        assertEquals("Biscayne", rowText(routes, 0, R.id.txtRouteName));
        // Element 1 of the stored JSON array is route 8, so the fetched list was written to
        // bus_data in the order it was shown.
        assertEquals("8", new JSONArray(PreferenceClass.getStringPreferences(activity, "bus_data")).getJSONObject(1).getString("RouteID"));
    }

    @Test
    public void cachedRoutesShowOfflineAndOnServerError() throws Exception {
        RecyclerView shown = openTab(1).findViewById(R.id.rvBusRoute);
        Screens.until(() -> shown.getChildCount() == 3);
        // With the server stopped the pull cannot reach it; the finally block starts it again so
        // the rest of the test and later tests still can.
        stubserver.TransitServer.stop();
        try {
            // a pull that fails shows the cached routes in place of the shown ones
            SwipeRefreshLayout swipe = (SwipeRefreshLayout) shown.getParent();
            Screens.pull(swipe);
            Screens.until(() -> !swipe.isRefreshing());
            assertEquals(3, shown.getAdapter().getItemCount());

            // A one-route cache differs from the three served routes, so seeing it proves the new
            // screen filled from bus_data.
            String cached = "[{\"RouteID\":\"77\",\"RouteAliasLong\":\"Cached Route\"}]";
            PreferenceClass.setStringPreference(RuntimeEnvironment.getApplication(), "bus_data", cached);
            RecyclerView routes = openTab(1).findViewById(R.id.rvBusRoute);
            Screens.until(() -> routes.getChildCount() == 1);
            assertEquals("Cached Route", rowText(routes, 0, R.id.txtRouteName));
        } finally {
            Screens.startServer();
        }
        // The server runs again but the network is off, so the single cached route 77 and the
        // network toast show the offline path also reads the cache.
        offline();
        DashboardActivity activity = openTab(1);
        RecyclerView routes = activity.findViewById(R.id.rvBusRoute);
        Screens.until(() -> routes.getChildCount() == 1);
        assertEquals("77", rowText(routes, 0, R.id.txtRouteId));
        assertEquals(activity.getString(R.string.Check_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchItemTogglesTheBoxAndFiltersRoutes() {
        DashboardActivity activity = openTab(1);
        RecyclerView routes = activity.findViewById(R.id.rvBusRoute);
        Screens.until(() -> routes.getChildCount() == 3);
        MenuItem search = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        EditText box = activity.findViewById(R.id.edtSearch);

        // Each click toggles: the first shows the box and swaps the icon to the close icon, the
        // second hides the box and swaps it back.
        shadowOf(activity).clickMenuItem(R.id.action_search);
        Screens.until(() -> box.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.close_search_icon, shadowOf(search.getIcon()).getCreatedFromResId());

        // "bisc" leaves only route 3, so matching ignores case; "8" leaves only SW 8 Street; a
        // single space brings all three back, so blank text does not filter.
        box.setText("bisc");
        Screens.until(() -> routes.getChildCount() == 1);
        assertEquals("3", rowText(routes, 0, R.id.txtRouteId));
        box.setText("8");
        Screens.until(() -> routes.getChildCount() == 1);
        assertEquals("SW 8 Street", rowText(routes, 0, R.id.txtRouteName));
        box.setText(" ");
        Screens.until(() -> routes.getChildCount() == 3);

        shadowOf(activity).clickMenuItem(R.id.action_search);
        Screens.until(() -> box.getVisibility() == View.GONE);
        assertEquals(R.drawable.search_icon, shadowOf(search.getIcon()).getCreatedFromResId());
    }

    /** Taps route 3, chooses Southbound in the direction dialog and returns the details screen. */
    static ActivityController<RouteDetailsActivity> routeDetailsSouthbound() {
        DashboardActivity dashboard = openTab(1);
        RecyclerView routes = dashboard.findViewById(R.id.rvBusRoute);
        Screens.until(() -> routes.getChildCount() == 3);
        // The tap goes to the row's layoutRouteID child, and the intent must name
        // RouteDetailsActivity before the details screen is built from it.
        routes.getLayoutManager().findViewByPosition(0).findViewById(R.id.layoutRouteID).performClick();
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(RouteDetailsActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<RouteDetailsActivity> details = Robolectric.buildActivity(RouteDetailsActivity.class, started).setup();
        // directionRows gives -1 while no direction dialog shows, so this waits past the loading
        // dialog until both directions are listed.
        Screens.until(() -> directionRows() == 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView directions = dialog.findViewById(R.id.rvDirection);
        assertEquals("Northbound", rowText(directions, 0, R.id.txtDirection));
        // Row 0 is Northbound, so row 1 is Southbound; the tap must also close the dialog.
        directions.getLayoutManager().findViewByPosition(1).performClick();
        assertTrue(!dialog.isShowing());
        return details;
    }

    /** Rows in the showing direction dialog; the loading dialog stands in front until the directions come back. */
    private static int directionRows() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be the loading one or already closed; either way the answer is -1,
        // which no wait condition expects.
        RecyclerView directions = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.rvDirection);
        return directions == null ? -1 : directions.getChildCount();
    }

    @Test
    public void offlinePullOnTheStopListStopsTheSpinnerAndTheListStopsListeningWithTheScreen() throws Exception {
        // Takes a baseline count for this action first, so the later checks are relative rather
        // than a fixed number.
        int receivers = Screens.receivers("route_bus_stop_notify");
        ActivityController<RouteDetailsActivity> details = routeDetailsSouthbound();
        RecyclerView stops = details.get().findViewById(R.id.rvRouteStop);
        Screens.until(() -> stops.getChildCount() == 5);
        offline();
        SwipeRefreshLayout swipe = details.get().findViewById(R.id.swipeContainer);
        Screens.pull(swipe);
        // Checked straight after the pull with no wait: offline, the spinner must already be
        // stopped when the pull returns.
        assertTrue(!swipe.isRefreshing());
        assertEquals(details.get().getString(R.string.Check_network), ShadowToast.getTextOfLatestToast());

        // The details screen adds exactly one receiver, and destroying it must remove that one
        // again.
        assertEquals(receivers + 1, Screens.receivers("route_bus_stop_notify"));
        details.pause().stop().destroy();
        assertEquals(receivers, Screens.receivers("route_bus_stop_notify"));
    }

    @Test
    public void routeDetailsListStopsOfTheChosenDirection() {
        RouteDetailsActivity details = routeDetailsSouthbound().get();
        RecyclerView stops = details.findViewById(R.id.rvRouteStop);
        // Waits for an adapter before counting children, since the stop list has none until the
        // stops arrive.
        Screens.until(() -> stops.getAdapter() != null && stops.getChildCount() == 5);
        assertEquals("Direction: Southbound", ((TextView) details.findViewById(R.id.tvDir)).getText().toString());
        assertEquals("Aventura Mall", rowText(stops, 0, R.id.txtStopName));
        // Row 4 is the fifth and last stop, id 1001.
        assertEquals("Stop # : 1001", rowText(stops, 4, R.id.txtStopID));

        // the chosen direction is marked when the dialog opens again
        shadowOf(details).clickMenuItem(R.id.action_direction);
        Screens.until(() -> directionRows() == 2);
        RecyclerView directions = ShadowDialog.getLatestDialog().findViewById(R.id.rvDirection);
        // The unchosen row's check mark is INVISIBLE, not GONE, so the rows keep their layout.
        assertEquals(View.INVISIBLE, directions.getLayoutManager().findViewByPosition(0).findViewById(R.id.imgvwChecked1).getVisibility());
        assertEquals(View.VISIBLE, directions.getLayoutManager().findViewByPosition(1).findViewById(R.id.imgvwChecked1).getVisibility());
    }

    @Test
    public void stopPredictionsShowTheNextBusesAndTheStarSavesTheStop() throws Exception {
        RouteDetailsActivity details = routeDetailsSouthbound().get();
        RecyclerView stops = details.findViewById(R.id.rvRouteStop);
        Screens.until(() -> stops.getChildCount() == 5);
        // Row 2 is stop 1003, whose JSON travels to the next screen in the StopResponse extra.
        stops.getLayoutManager().findViewByPosition(2).performClick();
        Intent started = shadowOf(details).getNextStartedActivity();
        assertEquals("1003", new JSONObject(started.getStringExtra("StopResponse")).getString("StopID"));

        StopPredictionActivity prediction = Robolectric.buildActivity(StopPredictionActivity.class, started).setup().get();
        RecyclerView arrivals = prediction.findViewById(R.id.rvStopPrediction);
        Screens.until(() -> arrivals.getChildCount() == 1);
        assertEquals("Stop No.: #1003", ((TextView) prediction.findViewById(R.id.tvStopNo)).getText().toString());
        // Only the route prefix and a digit pattern are asserted, leaving the exact id suffix and
        // minutes free.
        assertTrue(rowText(arrivals, 0, R.id.txtStopID).startsWith("3-"));
        assertEquals("Southbound", rowText(arrivals, 0, R.id.txtStopRoute));
        assertTrue(rowText(arrivals, 0, R.id.txtDuration).matches("\\d+"));
        assertEquals(View.GONE, prediction.findViewById(R.id.tv_noDeparture).getVisibility());

        MenuItem star = ((Toolbar) prediction.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_favorite);
        assertEquals(R.drawable.favorite_unselected_icon, shadowOf(star.getIcon()).getCreatedFromResId());
        // Each tap flips both the icon and the saved row, so two taps end where the screen began,
        // with stop 1003 no longer saved.
        shadowOf(prediction).clickMenuItem(R.id.action_favorite);
        assertEquals(R.drawable.favorite_selected_icon, shadowOf(star.getIcon()).getCreatedFromResId());
        assertTrue(new DatabaseHandler(prediction).checkRoute("1003", "Stop"));
        shadowOf(prediction).clickMenuItem(R.id.action_favorite);
        assertEquals(R.drawable.favorite_unselected_icon, shadowOf(star.getIcon()).getCreatedFromResId());
        assertTrue(!new DatabaseHandler(prediction).checkRoute("1003", "Stop"));

        // asking again for a stop the route does not serve empties the list and shows the message
        PreferenceClass.setStringPreference(prediction, "stop_id", "3001");
        View message = prediction.findViewById(R.id.tv_noDeparture);
        // The tap asks again with the stop_id preference, now 3001, so the screen reads its stop
        // from preferences on each request and not only from the start intent.
        message.performClick();
        Screens.until(() -> message.getVisibility() == View.VISIBLE && arrivals.getChildCount() == 0);
    }

    @Test
    public void noDeparturesShowsTheMessageAndTappingItAsksAgain() {
        Context context = RuntimeEnvironment.getApplication();
        // The screen is built with no intent, so these three preferences are its only input; stop
        // 3001 on route 115 is expected to have no departures.
        PreferenceClass.setStringPreference(context, "route_id", "115");
        PreferenceClass.setStringPreference(context, "direction_id", "Northbound");
        PreferenceClass.setStringPreference(context, "stop_id", "3001");
        StopPredictionActivity prediction = Robolectric.buildActivity(StopPredictionActivity.class).setup().get();
        View message = prediction.findViewById(R.id.tv_noDeparture);
        Screens.until(() -> message.getVisibility() == View.VISIBLE);
        // Hiding the message first means the next VISIBLE can only come from the request the tap
        // starts.
        message.setVisibility(View.GONE);
        message.performClick();
        Screens.until(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) prediction.findViewById(R.id.rvStopPrediction)).getChildCount());
    }
}
