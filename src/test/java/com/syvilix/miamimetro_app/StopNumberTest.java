/*
 * Drives the stop-number search. search opens the dashboard through BusTest.openTab(3), types into
 * edtSearchStop and clicks btnSearchByStop, and the tests read rvStopPrediction. Stop 1003 must
 * give one row, save the route_id, direction_id and stop_id preferences, survive a pull to refresh
 * and start StopPredictionActivity when tapped. A blank entry must give a toast, and an unknown
 * number the no-data text.
 */
package com.syvilix.miamimetro_app;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvilix.miamimetro_app.dashboard.DashboardActivity;
import com.syvilix.miamimetro_app.dashboard.fragment.route.details.StopPredictionActivity;
import com.syvilix.miamimetro_app.utils.PreferenceClass;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.syvilix.miamimetro_app.BusTest.openTab;
import static com.syvilix.miamimetro_app.BusTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the Transit Stop tab's stop-number search. */
@RunWith(RobolectricTestRunner.class)
public class StopNumberTest {

    @BeforeClass
    public static void server() {
        Screens.startServer();
    }

    private DashboardActivity search(String number) {
        DashboardActivity activity = openTab(3);
        ((EditText) activity.findViewById(R.id.edtSearchStop)).setText(number);
        activity.findViewById(R.id.btnSearchByStop).performClick();
        return activity;
    }

    @Test
    public void stopNumberFindsTheStopAndOpensItsPredictions() throws Exception {
        DashboardActivity activity = search("1003");
        RecyclerView stops = activity.findViewById(R.id.rvStopPrediction);
        // When exactly one route and direction serve the stop, TransitServer answers BusStopRoutes
        // with a bare object rather than an array, so this needs the app to accept that shape. The
        // preferences must read "3" and lower-case "northbound".
        Screens.until(() -> stops.getChildCount() == 1);
        assertEquals("Stop # : 1003", rowText(stops, 0, R.id.txtStopID));
        assertEquals("Biscayne Blvd & NE 79 St", rowText(stops, 0, R.id.txtStopName));
        assertEquals("3", PreferenceClass.getStringPreferences(activity, "route_id"));
        assertEquals("northbound", PreferenceClass.getStringPreferences(activity, "direction_id"));

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeContainer);
        Screens.pull(swipe);
        // Waits for both the spinner to stop and the list to hold exactly one row again.
        Screens.until(() -> !swipe.isRefreshing() && stops.getChildCount() == 1);

        stops.getLayoutManager().findViewByPosition(0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StopPredictionActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1003", PreferenceClass.getStringPreferences(activity, "stop_id"));
    }

    @Test
    public void emptyEntryAsksForANumberAndUnknownNumberShowsNoData() {
        // Two spaces must count as empty. The toast is read without idling, so it must appear
        // during the click itself.
        DashboardActivity activity = search("  ");
        assertEquals("Please enter stop number", ShadowToast.getTextOfLatestToast());

        activity = search("9999");
        TextView noData = activity.findViewById(R.id.txtNodata);
        // Stop 9999 is on no route, so stopRoutes gives an empty Record array. The wait needs both
        // txtNodata visible and the latest toast to equal the No_stop_found string.
        Screens.until(() -> noData.getVisibility() == View.VISIBLE && ShadowToast.getTextOfLatestToast().equals(noData.getContext().getString(R.string.No_stop_found)));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rvStopPrediction)).getChildCount());
    }
}
