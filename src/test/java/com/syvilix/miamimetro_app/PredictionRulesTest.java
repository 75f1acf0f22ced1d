/*
 * Binds the two prediction adapters directly, with no activity or RecyclerView, and checks how
 * each one turns a JSON record into a row. bind makes one holder under a bare FrameLayout, binds
 * position 0 and returns the item view, and text reads one TextView of it. The bus tests feed
 * StopPredictionAdapter Time1 to Time3 strings such as "4:30 min", "1:30 hr" or "*****". The train
 * test feeds StationPredictionAdapter NB and SB keys for three trains each. Rebinding a holder
 * that was already used shows whether state left by the earlier bind is reset.
 */
package com.syvilix.miamimetro_app;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvilix.miamimetro_app.dashboard.fragment.stop.number.adapter.StationPredictionAdapter;
import com.syvilix.miamimetro_app.dashboard.fragment.stop.number.adapter.StopPredictionAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The rules the prediction rows follow (jobs 6 and 9): minutes, the red mark, hours and hidden slots. */
@RunWith(RobolectricTestRunner.class)
public class PredictionRulesTest {

    /**
     * View type 0 is passed as is, and only position 0 is bound, so bind serves single-record
     * lists.
     */
    private static View bind(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void busArrivalsInMinutesRedWhenCloseAndHiddenWhenNone() throws Exception {
        // From this record, "4:30 min" must show as 4 in red, with the seconds dropped. "1:30 hr"
        // must show as 90, from 1×60+30, in the normal colour. The "*****" in Time3 must hide
        // rltv_three.
        JSONObject record = new JSONObject().put("Direction", "Northbound")
                .put("Time1", "4:30 min").put("Time1_Bus_Name", "3-101")
                .put("Time2", "1:30 hr").put("Time2_Bus_Name", "3-102")
                .put("Time3", "*****").put("Time3_Bus_Name", "*****");
        // The third constructor argument is the tap listener, as the next test shows; it and the
        // fourth are null here.
        View row = bind((RecyclerView.Adapter) new StopPredictionAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Collections.singletonList(record)), null, null));
        assertEquals("4", text(row, R.id.txtDuration));
        assertEquals("minutes", text(row, R.id.txtDurationLBL));
        assertEquals(Color.RED, ((TextView) row.findViewById(R.id.txtDuration)).getCurrentTextColor());
        assertEquals("90", text(row, R.id.txtDuration_two));
        assertNotEquals(Color.RED, ((TextView) row.findViewById(R.id.txtDuration_two)).getCurrentTextColor());
        assertEquals(View.VISIBLE, row.findViewById(R.id.rltv_two).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.rltv_three).getVisibility());

        // With "12:05 min" the row shows 12 in the normal colour, so red depends on the minutes: 4
        // is red and 12 is not.
        record.put("Time1", "12:05 min");
        row = bind((RecyclerView.Adapter) new StopPredictionAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Collections.singletonList(record)), null, null));
        assertEquals("12", text(row, R.id.txtDuration));
        assertNotEquals(Color.RED, ((TextView) row.findViewById(R.id.txtDuration)).getCurrentTextColor());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aRecycledBusCellShowsTheNewRowAndATapReportsTheTappedRow() throws Exception {
        JSONObject near = new JSONObject().put("Direction", "Northbound")
                .put("Time1", "2:10 min").put("Time1_Bus_Name", "3-101")
                .put("Time2", "*****").put("Time2_Bus_Name", "*****")
                .put("Time3", "*****").put("Time3_Bus_Name", "*****");
        JSONObject far = new JSONObject(near.toString()).put("Time1", "25:00 min")
                .put("Time2", "40:00 min").put("Time2_Bus_Name", "3-102").put("Time3", "55:00 min").put("Time3_Bus_Name", "3-103");
        String[] tapped = new String[1];
        RecyclerView.Adapter adapter = new StopPredictionAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList(near, far)), (view, position, json) -> tapped[0] = json, null);
        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        RecyclerView.ViewHolder second = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(first, 0);
        adapter.onBindViewHolder(second, 1);
        // Both holders are bound before the click, so a listener that kept the last-bound row
        // would report far. The assertion requires near, the row that first was bound to.
        first.itemView.performClick();
        assertEquals(near.toString(), tapped[0]);

        // Rebinding first to far, as a recycled cell would be, must replace near's red 2 and its
        // hidden second and third slots: 25 in the normal colour, with both slots shown again.
        adapter.onBindViewHolder(first, 1);
        assertEquals("25", text(first.itemView, R.id.txtDuration));
        assertNotEquals(Color.RED, ((TextView) first.itemView.findViewById(R.id.txtDuration)).getCurrentTextColor());
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.rltv_two).getVisibility());
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.rltv_three).getVisibility());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void trainTimesSplitIntoClockAndHalfOfDayAndNoTrainHidesTheSlot() throws Exception {
        JSONObject record = new JSONObject();
        for (String way : new String[]{"NB", "SB"}) {
            for (int i = 1; i <= 3; i++) {
                // Sets the times "10:11 AM" to "10:13 AM", trains such as "SB 101" and line GRN.
                // NB_Time1 therefore splits into "10:11" and "AM", and SB_Time1's train lands in
                // txtStopID_four.
                record.put(way + "_Time" + i, "10:1" + i + " AM").put(way + "_Time" + i + "_Train", way + " 10" + i).put(way + "_Time" + i + "_LineID", "GRN");
            }
        }
        // A "*****" in SB_Time3 must hide txtDuration_six and line6 while txtDuration_five stays
        // visible.
        record.put("SB_Time3", "*****");
        ArrayList<JSONObject> rows = new ArrayList<>(Collections.singletonList(record));
        RecyclerView.Adapter adapter = new StationPredictionAdapter(RuntimeEnvironment.getApplication(), rows, null, null);
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        View row = holder.itemView;
        assertEquals("10:11", text(row, R.id.txtDuration));
        assertEquals("AM", text(row, R.id.txtDurationLBL));
        assertEquals("SB 101", text(row, R.id.txtStopID_four));
        assertEquals(View.VISIBLE, row.findViewById(R.id.txtDuration_five).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.txtDuration_six).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.line6).getVisibility());

        // the same cell bound again to a row with a sixth train shows it
        rows.set(0, new JSONObject(record.toString()).put("SB_Time3", "10:33 AM"));
        adapter.onBindViewHolder(holder, 0);
        assertEquals("10:33", text(row, R.id.txtDuration_six));
        assertEquals(View.VISIBLE, row.findViewById(R.id.txtDuration_six).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.line6).getVisibility());
    }
}
