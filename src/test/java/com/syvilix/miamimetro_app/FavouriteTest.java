/*
 * Robolectric test that saves one train station and one bus stop through DatabaseHandler, builds
 * the dashboard and checks that the Favorite list shows both rows and opens the right prediction
 * screen for each. Each tap is checked by the started intent's class and by the preference it
 * writes, route_id for the station and stop_name for the stop.
 */
package com.syvilix.miamimetro_app;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.syvilix.miamimetro_app.dashboard.DashboardActivity;
import com.syvilix.miamimetro_app.dashboard.fragment.route.details.StationPredictionActivity;
import com.syvilix.miamimetro_app.dashboard.fragment.route.details.StopPredictionActivity;
import com.syvilix.miamimetro_app.database.DatabaseHandler;
import com.syvilix.miamimetro_app.utils.PreferenceClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.syvilix.miamimetro_app.BusTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the Favorite tab lists saved stations and stops and opens their predictions. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {

    @Test
    public void favouritesListSavedStationAndStopAndOpenThem() {
        // saved as the stars of the prediction screens save them
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // The last argument is the kind of entry, ROUTE for a station and Stop for a stop, the
        // same Stop that BusTest looks up through checkRoute.
        db.addRoute("TRAIN", "PAL", "{\"StationID\":\"PAL\",\"Station\":\"Palmetto\"}", "ROUTE");
        db.addRoute("BUS", "1003", "{\"StopID\":\"1003\",\"StopName\":\"Biscayne Blvd & NE 79 St\"}", "Stop");

        // This class starts no server; the list is expected to fill from the two saved entries
        // alone.
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        RecyclerView favourites = activity.findViewById(R.id.rvFavorite);
        Screens.until(() -> favourites.getChildCount() == 2);
        // Rows follow the order of saving, station first, then the stop, whose row shows its id.
        assertEquals("Palmetto", rowText(favourites, 0, R.id.txtRouteName));
        assertEquals("1003", rowText(favourites, 1, R.id.txtRouteId));

        favourites.getLayoutManager().findViewByPosition(0).findViewById(R.id.layoutRouteID).performClick();
        Intent station = shadowOf(activity).getNextStartedActivity();
        assertEquals(StationPredictionActivity.class.getName(), station.getComponent().getClassName());
        // The tap writes the station id to route_id, which the prediction screen reads in place of
        // an intent extra.
        assertEquals("PAL", PreferenceClass.getStringPreferences(activity, "route_id"));

        favourites.getLayoutManager().findViewByPosition(1).findViewById(R.id.layoutRouteID).performClick();
        Intent stop = shadowOf(activity).getNextStartedActivity();
        assertEquals(StopPredictionActivity.class.getName(), stop.getComponent().getClassName());
        assertEquals("Biscayne Blvd & NE 79 St", PreferenceClass.getStringPreferences(activity, "stop_name"));
    }
}
