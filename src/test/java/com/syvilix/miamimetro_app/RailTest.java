/*
 * Exercises the station list in rvTrainRoute and StationPredictionActivity against the local
 * TransitServer, which @BeforeClass starts. Screens are reached through BusTest.openTab and rows
 * are read with BusTest.rowText. openStation waits for six rows, clicks layoutRouteID in the given
 * row and builds the prediction activity from the recorded Intent. The tests cover the list and
 * its copy in the train_data preference, search, pull to refresh, predictions for stations on two
 * lines, one line or none, and the favourite star stored through DatabaseHandler.
 */
package com.syvilix.miamimetro_app;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.syvilix.miamimetro_app.dashboard.DashboardActivity;
import com.syvilix.miamimetro_app.dashboard.fragment.route.details.StationPredictionActivity;
import com.syvilix.miamimetro_app.database.DatabaseHandler;
import com.syvilix.miamimetro_app.utils.PreferenceClass;

import org.json.JSONArray;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.syvilix.miamimetro_app.BusTest.openTab;
import static com.syvilix.miamimetro_app.BusTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8 and 9, the station search of job 4 and the favourite station of job 7. */
@RunWith(RobolectricTestRunner.class)
public class RailTest {

    @BeforeClass
    public static void server() {
        // TransitServer.start returns at once when a server is already running or port 80 is
        // already bound, so calls from several test classes in one JVM leave one server running.
        Screens.startServer();
    }

    @Test
    public void metroRailTabListsStationsCachesAndSearchesThem() throws Exception {
        DashboardActivity activity = openTab(2);
        RecyclerView stations = activity.findViewById(R.id.rvTrainRoute);
        // getChildCount counts only rows that are laid out, so waiting for 6 works only while
        // every station fits in the list's height.
        Screens.until(() -> stations.getChildCount() == 6);
        assertEquals("1", rowText(stations, 0, R.id.txtRouteId));
        assertEquals("Palmetto Rail Station (PAL)", rowText(stations, 0, R.id.txtRouteName));
        // The preference holds the fetched stations as a JSON array string. Index 3 must be GOV,
        // the position openStation(3) later relies on.
        assertEquals("GOV", new JSONArray(PreferenceClass.getStringPreferences(activity, "train_data")).getJSONObject(3).getString("StationID"));

        shadowOf(activity).clickMenuItem(R.id.action_search);
        EditText box = activity.findViewById(R.id.edtSearch);
        Screens.until(() -> box.getVisibility() == View.VISIBLE);
        // Lower-case "brick" must match "Brickell Rail Station (BRI)" and "mia" exactly one row,
        // so the search ignores case. Clearing the box must bring all six rows back.
        box.setText("brick");
        Screens.until(() -> stations.getChildCount() == 1);
        assertEquals("Brickell Rail Station (BRI)", rowText(stations, 0, R.id.txtRouteName));
        box.setText("mia");
        Screens.until(() -> stations.getChildCount() == 1);
        assertEquals("Miami Intl Airport Rail Station (MIA)", rowText(stations, 0, R.id.txtRouteName));
        box.setText("");
        Screens.until(() -> stations.getChildCount() == 6);

        // Screens.pull turns the spinner on and calls the refresh listener it reads by reflection,
        // with no gesture involved. The wait then needs the app to turn the spinner off after
        // reloading.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) stations.getParent();
        Screens.pull(swipe);
        Screens.until(() -> !swipe.isRefreshing());
    }

    @Test
    public void offlineStationsComeFromTheCache() {
        PreferenceClass.setStringPreference(RuntimeEnvironment.getApplication(), "train_data", "[{\"StationID\":\"OKE\",\"Station\":\"Okeechobee\"}]");
        BusTest.offline();
        RecyclerView stations = openTab(2).findViewById(R.id.rvTrainRoute);
        Screens.until(() -> stations.getChildCount() == 1);
        // The cached entry has only StationID and Station, and the row must read "Okeechobee Rail
        // Station (OKE)", built from those two values.
        assertEquals("Okeechobee Rail Station (OKE)", rowText(stations, 0, R.id.txtRouteName));
    }

    /** Taps the station at the row and opens its prediction screen. */
    private StationPredictionActivity openStation(int row) {
        DashboardActivity activity = openTab(2);
        RecyclerView stations = activity.findViewById(R.id.rvTrainRoute);
        Screens.until(() -> stations.getChildCount() == 6);
        // findViewByPosition finds only rows that are laid out, so the six-row wait must come
        // first. The click goes to the layoutRouteID child, not to the row itself.
        stations.getLayoutManager().findViewByPosition(row).findViewById(R.id.layoutRouteID).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(StationPredictionActivity.class, started).setup().get();
    }

    @Test
    public void stationPredictionsShowBothDirectionsForEachLine() {
        // Government Center is on both lines: the server answers an array of two records
        StationPredictionActivity prediction = openStation(3);
        RecyclerView trains = prediction.findViewById(R.id.rvStopPrediction);
        Screens.until(() -> trains.getChildCount() == 2);
        assertEquals("Station No.: #GOV", ((android.widget.TextView) prediction.findViewById(R.id.tvStopNo)).getText().toString());
        assertEquals("GRN", rowText(trains, 0, R.id.txtStopRoute));
        assertEquals("ORG", rowText(trains, 1, R.id.txtStopRoute_four));
        // TransitServer writes clock times as "%d:%02d AM/PM" with hours from 1 to 12. For
        // example, 13:05 gives (13+11)%12+1 = 1, so "1:05 PM", which the row splits into "1:05"
        // and "PM".
        assertTrue(rowText(trains, 0, R.id.txtDuration).matches("\\d{1,2}:\\d\\d"));
        assertTrue(rowText(trains, 0, R.id.txtDurationLBL).matches("AM|PM"));
        assertTrue(rowText(trains, 0, R.id.txtStopID_four).startsWith("SB "));

        // Palmetto is on one line only: a single record
        StationPredictionActivity palmetto = openStation(0);
        RecyclerView single = palmetto.findViewById(R.id.rvStopPrediction);
        Screens.until(() -> single.getChildCount() == 1);
        assertEquals("GRN", rowText(single, 0, R.id.txtStopRoute_six));

        // a station no line serves answers no record: the row goes and the message shows
        PreferenceClass.setStringPreference(palmetto, "route_id", "XYZ");
        // The test needs the screen to read route_id again on the request that the tv_noDeparture
        // click triggers. No line in the data contains XYZ, so trainTracker answers an empty
        // Record array.
        View message = palmetto.findViewById(R.id.tv_noDeparture);
        message.performClick();
        Screens.until(() -> message.getVisibility() == View.VISIBLE && single.getChildCount() == 0);
    }

    @Test
    public void starAddsAndRemovesTheFavouriteStation() throws Exception {
        StationPredictionActivity prediction = openStation(4);
        // Lets posted work run before the toolbar menu is read.
        Screens.until(() -> true);
        MenuItem star = ((Toolbar) prediction.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_favorite);
        DatabaseHandler db = new DatabaseHandler(prediction);
        shadowOf(prediction).clickMenuItem(R.id.action_favorite);
        assertTrue(db.checkRoute("BRI", "ROUTE"));
        assertEquals("Brickell", db.getAllFavRoutes().get(0).getString("Station"));
        // getCreatedFromResId names the drawable resource the icon was loaded from, so the check
        // compares resources, not pixels. The second click must both delete the row and switch the
        // icon back.
        assertEquals(R.drawable.favorite_selected_icon, shadowOf(star.getIcon()).getCreatedFromResId());
        shadowOf(prediction).clickMenuItem(R.id.action_favorite);
        assertTrue(!db.checkRoute("BRI", "ROUTE"));
        assertEquals(R.drawable.favorite_unselected_icon, shadowOf(star.getIcon()).getCreatedFromResId());
    }
}
