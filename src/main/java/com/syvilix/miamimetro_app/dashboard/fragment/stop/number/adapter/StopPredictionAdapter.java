/*
 * Binds rows of stop arrival predictions from JSON objects into a RecyclerView list, each row
 * showing up to three buses with their route direction and time to arrival. onBindViewHolder reads
 * the keys Time1–Time3, Time1_Bus_Name–Time3_Bus_Name and Direction from the row's object, turns
 * hour or minute times into a minute count, colours arrivals of five minutes or less red, and
 * hides slots without data. The holder looks up the row's fifteen views once, and a tap on a row
 * goes to the RecyclerClickListner with the row's JSON as a string.
 */
package com.syvilix.miamimetro_app.dashboard.fragment.stop.number.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvilix.miamimetro_app.R;
import com.syvilix.miamimetro_app.interfaces.RecyclerClickListner;
import com.syvilix.miamimetro_app.utils.Utility;

import java.util.ArrayList;

import org.json.JSONObject;

public class StopPredictionAdapter extends RecyclerView.Adapter<StopPredictionAdapter.StopRouteViewHolder>{


    /**
     * Receives row taps from onBindViewHolder as the row view, its bind-time position and the
     * row's JSON text.
     */
    RecyclerClickListner mRecyclerClickListner;

    /**
     * Backing list read by onBindViewHolder and getItemCount; a null list gives an empty adapter.
     */
    private ArrayList<JSONObject> lstTrainRoute;
    private ArrayList<JSONObject> lstUpdated;
    ArrayList<JSONObject> arralistTrip = new ArrayList<>();
    /**
     * Overwritten on every bind, so outside a bind it only holds the last row bound, not any row
     * on screen.
     */
    JSONObject objRoute;
    private View.OnClickListener clickListener;
    /**
     * Used only to load the "regular" and "semi_bold" fonts through Utility.setFontStyle on each
     * bind.
     */
    private Context mContext;

    /**
     * The list is stored by reference, so changes the caller makes to it show up here once the
     * adapter is notified.
     */
    public StopPredictionAdapter(Context mContext, ArrayList<JSONObject> mTrain, RecyclerClickListner listner, View.OnClickListener clickListener ) {
        this.mContext = mContext;
        this.lstTrainRoute = mTrain;
        this.mRecyclerClickListner = listner;
        this.clickListener = clickListener;
    }

    @Override
    public StopRouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the returned view itself; the parent
        // is still passed so the layout's root parameters apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_predction_item, parent, false);
        return new StopRouteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StopRouteViewHolder viewHolder, final int position) {

       try {

           // The field holds the row bound most recently; the click handler below keeps its own
           // row, so a tap reports the row that was tapped.
           objRoute = lstTrainRoute.get( position );
           final JSONObject boundRoute = objRoute;
           Log.e("stop predictiob "+position , ""+objRoute);

           viewHolder.itemViewSelected.setOnClickListener( new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // The position is the one captured when the row was bound, and the object's
                   // toString gives its JSON text.
                   mRecyclerClickListner.onItemClick( viewHolder.itemViewSelected, position, boundRoute.toString() );
               }
           } );
           // Fonts are set again on each bind, so cells from onCreateViewHolder need no separate
           // setup.
           viewHolder.txtStopRouteOne.setTypeface(Utility.setFontStyle(mContext,"regular"));
           viewHolder.txtStopRouteThree.setTypeface(Utility.setFontStyle(mContext,"regular"));
           viewHolder.txtStopRouteTwo.setTypeface(Utility.setFontStyle(mContext,"regular"));

           viewHolder.txtStopIDOne.setTypeface(Utility.setFontStyle(mContext,"semi_bold"));
           viewHolder.txtStopIDTwo.setTypeface(Utility.setFontStyle(mContext,"semi_bold"));
           viewHolder.txtStopIDThree.setTypeface(Utility.setFontStyle(mContext,"semi_bold"));

           viewHolder.txtDurationLBLOne.setTypeface(Utility.setFontStyle(mContext,"regular"));
           viewHolder.txtDurationLBLTwo.setTypeface(Utility.setFontStyle(mContext,"regular"));
           viewHolder.txtDurationLBLThree.setTypeface(Utility.setFontStyle(mContext,"regular"));

           viewHolder.txtDurationOne.setTypeface(Utility.setFontStyle(mContext,"semi_bold"));
           viewHolder.txtDurationTwo.setTypeface(Utility.setFontStyle(mContext,"semi_bold"));
           viewHolder.txtDurationThree.setTypeface(Utility.setFontStyle(mContext,"semi_bold"));

           // A missing key makes getString throw, and the catch at the end then skips the rest of
           // this bind.
           viewHolder.txtStopIDOne.setText(objRoute.getString( "Time1_Bus_Name" ));
           viewHolder.txtStopIDTwo.setText(objRoute.getString( "Time2_Bus_Name" ));
           viewHolder.txtStopIDThree.setText(objRoute.getString( "Time3_Bus_Name" ));

           // All three slots show the same Direction value, since the row object holds only one.
           viewHolder.txtStopRouteOne.setText(objRoute.getString( "Direction" ));
           viewHolder.txtStopRouteTwo.setText(objRoute.getString( "Direction" ));
           viewHolder.txtStopRouteThree.setText(objRoute.getString( "Direction" ));


           // A recycled cell may still be red from a near arrival, so each slot starts in the
           // colour of its route text, which is never recoloured.
           viewHolder.txtDurationOne.setTextColor(viewHolder.txtStopRouteOne.getTextColors());
           viewHolder.txtDurationLBLOne.setTextColor(viewHolder.txtStopRouteOne.getTextColors());
           viewHolder.txtDurationTwo.setTextColor(viewHolder.txtStopRouteTwo.getTextColors());
           viewHolder.txtDurationLBLTwo.setTextColor(viewHolder.txtStopRouteTwo.getTextColors());
           viewHolder.txtDurationThree.setTextColor(viewHolder.txtStopRouteThree.getTextColors());
           viewHolder.txtDurationLBLThree.setTextColor(viewHolder.txtStopRouteThree.getTextColors());

           // Each slot starts with an empty label. A slot that contains ':' but neither "hr" nor
           // "min" shows it empty.
           String label = "";
           // For slot one "min" is tested before "hr"; slots two and three test "hr" first.
           if (objRoute.getString( "Time1" ).contains( ":" )) {

               if (objRoute.getString( "Time1" ).contains( "min" )) {

                   // Shows the part before ':' in the first space-separated token, e.g. "4:30 min"
                   // gives "4".
                   viewHolder.txtDurationOne.setText( objRoute.getString( "Time1" ).split( " " )[0].split( ":" )[0] );
                   label = "minutes";
                   // The threshold parses the text before the first ':' of the whole string, so
                   // "4:30 min" gives 4, which is at most 5 and turns the slot red. If that text
                   // is not a number, the NumberFormatException ends this bind.
                   if (Integer.parseInt( objRoute.getString( "Time1" ).split( ":" )[0].toString() ) <= 5 || objRoute.getString( "Time1" ).toLowerCase().contains( "delayed" ) || objRoute.getString( "Time1" ).toLowerCase().contains( "under" )) {
                       viewHolder.txtDurationLBLOne.setTextColor(Color.RED);
                       viewHolder.txtDurationOne.setTextColor(Color.RED);
                   }

               } else if (objRoute.getString( "Time1" ).contains( "hr" )) {

                       label = "minutes";
                       // Hours times 60 plus minutes, e.g. "1:15 hr" gives 1*60 + 15 = 75, shown
                       // with the "minutes" label.
                       int time = (Integer.parseInt( objRoute.getString( "Time1" ).split( " " )[0].split( ":" )[0].toString() ) * 60) + Integer.parseInt( objRoute.getString( "Time1" ).split( " " )[0].split( ":" )[1].toString() );
                       viewHolder.txtDurationOne.setText( ""+time );
                   } else {
                       // Times with ':' but no unit show their first space-separated token.
                       viewHolder.txtDurationOne.setText( objRoute.getString( "Time1" ).split( " " )[0] );
                   }
                   viewHolder.txtDurationLBLOne.setText( label );

               } else {
                   // Times without ':' are shown as they are, with no conversion and no colour
                   // change.
                   viewHolder.txtDurationOne.setText( objRoute.getString( "Time1" ) );
               }


           label = "";
           // The same steps as slot one, with the same worked numbers: "1:15 hr" gives 75 and
           // "4:30 min" gives "4" in red.
           if (objRoute.getString( "Time2" ).contains( ":" )) {
               if(objRoute.getString("Time2").contains("hr")){
                   label = "minutes";
                   // The extra split on ':' after taking index 1 leaves that piece unchanged, so
                   // "2:05 hr" gives 2*60 + 5 = 125.
                   int time = (Integer.parseInt(objRoute.getString("Time2").split(" ")[0].split(":")[0].toString())*60) + Integer.parseInt(objRoute.getString("Time2").split(" ")[0].split(":")[1].split(":")[0].toString());
                   viewHolder.txtDurationTwo.setText(""+time);
               }else if (objRoute.getString( "Time2" ).contains( "min" )) {
                   label = "minutes";
                   viewHolder.txtDurationTwo.setText( objRoute.getString( "Time2" ).split( " " )[0].split( ":" )[0] );

                   if (Integer.parseInt( objRoute.getString( "Time2" ).split( ":" )[0].toString() ) <= 5 || objRoute.getString( "Time2" ).toLowerCase().contains( "delayed" ) || objRoute.getString( "Time2" ).toLowerCase().contains( "under" )) {
                       viewHolder.txtDurationLBLTwo.setTextColor(Color.RED);
                       viewHolder.txtDurationTwo.setTextColor(Color.RED);
                   }

               }
               viewHolder.txtDurationLBLTwo.setText( label );
           } else {
               // Without ':' the raw time is shown, and the label set in an earlier bind is left
               // as it was.
               viewHolder.txtDurationTwo.setText( objRoute.getString( "Time2" ) );
           }


           label = "";
           // Slot three uses the same parsing and red rule as slot two.
           if (objRoute.getString( "Time3" ).contains( ":" )) {
               if(objRoute.getString("Time3").contains("hr")){
                   label = "minutes";
                   // "1:15 hr" gives 1*60 + 15 = 75 minutes.
                   int time = (Integer.parseInt(objRoute.getString("Time3").split(" ")[0].split(":")[0].toString())*60) + Integer.parseInt(objRoute.getString("Time3").split(" ")[0].split(":")[1].toString());
                   viewHolder.txtDurationThree.setText(""+time);
               }else if (objRoute.getString( "Time3" ).contains( "min" )) {
                   label = "minutes";
                   viewHolder.txtDurationThree.setText( objRoute.getString( "Time3" ).split( " " )[0].split( ":" )[0] );

                   if (Integer.parseInt( objRoute.getString( "Time3" ).split( ":" )[0].toString() ) <= 5 || objRoute.getString( "Time3" ).toLowerCase().contains( "delayed" ) || objRoute.getString( "Time3" ).toLowerCase().contains( "under" )) {
                       viewHolder.txtDurationLBLThree.setTextColor(Color.RED);
                       viewHolder.txtDurationThree.setTextColor(Color.RED);
                   }

               }
               // Stays empty when the time has ':' but neither "hr" nor "min".
               viewHolder.txtDurationLBLThree.setText( label );
           } else {
               viewHolder.txtDurationThree.setText( objRoute.getString( "Time3" ) );
           }

           // A slot is hidden when its time contains "*****" or its bus name is the text "null",
           // which org.json's getString returns for a JSON null. A recycled cell shows each slot
           // again first.
           viewHolder.relativeLayout1.setVisibility(View.VISIBLE);
           viewHolder.relativeLayout2.setVisibility(View.VISIBLE);
           viewHolder.relativeLayout3.setVisibility(View.VISIBLE);
           // Any one of the checks is enough to hide slot one, so a slot with a valid time but a
           // "null" bus name is hidden too.
           if(objRoute.getString("Time1").equals(null) || objRoute.getString("Time1").contains("*****") || objRoute.getString("Time1_Bus_Name").equals(null) || objRoute.getString("Time1_Bus_Name").equals("null")){
               viewHolder.relativeLayout1.setVisibility(View.GONE);
           }

           // Slot two is hidden when either its time or its bus name is the text "null".
           if(objRoute.getString("Time2").equals(null) || objRoute.getString("Time2").contains("*****") || objRoute.getString("Time2").equals("null") || objRoute.getString("Time2_Bus_Name").equals("null")){
               viewHolder.relativeLayout2.setVisibility(View.GONE);
           }

           if(objRoute.getString("Time3").equals(null) || objRoute.getString("Time3").contains("*****") || objRoute.getString("Time3").equals("null") || objRoute.getString("Time3_Bus_Name").equals("null") || objRoute.getString("Time3_Bus_Name").equals(null)){
               viewHolder.relativeLayout3.setVisibility(View.GONE);
           }

       }catch (Exception e){
           // An exception from any step stops this bind, so the slots after that step keep what
           // they showed in the cell's last bind.
           e.printStackTrace();
       }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be created before data arrives.
        if(lstTrainRoute != null){
            return lstTrainRoute.size();
        }else
            return 0;
    }

    /**
     * Holds the row view and its twelve text views and three slot containers, so binds need no
     * view lookups.
     */
    public static class StopRouteViewHolder extends RecyclerView.ViewHolder {

        public View itemViewSelected;
        public TextView txtStopRouteOne, txtStopRouteTwo,txtStopRouteThree, txtStopIDOne,txtStopIDTwo,txtStopIDThree, txtDurationOne,txtDurationTwo,txtDurationThree,txtDurationLBLOne,txtDurationLBLTwo,txtDurationLBLThree;
        RelativeLayout relativeLayout1, relativeLayout2, relativeLayout3;

        StopRouteViewHolder(View itemview) {
            super(itemview);
            // Kept as the tap target for the whole row.
            itemViewSelected = itemview;
            txtStopRouteOne = (TextView) itemview.findViewById(R.id.txtStopRoute);
            txtStopRouteTwo = (TextView) itemview.findViewById(R.id.txtStopRoute_two);
            txtStopRouteThree = (TextView) itemview.findViewById(R.id.txtStopRoute_three);
            txtStopIDOne = (TextView) itemview.findViewById(R.id.txtStopID);
            txtStopIDTwo = (TextView) itemview.findViewById(R.id.txtStopID_two);
            txtStopIDThree = (TextView) itemview.findViewById(R.id.txtStopID_three);
            txtDurationOne = (TextView) itemview.findViewById(R.id.txtDuration);
            txtDurationTwo = (TextView) itemview.findViewById(R.id.txtDuration_two);
            txtDurationThree = (TextView) itemview.findViewById(R.id.txtDuration_three);
            txtDurationLBLOne =  (TextView) itemview.findViewById(R.id.txtDurationLBL);
            txtDurationLBLTwo =  (TextView) itemview.findViewById(R.id.txtDurationLBL_two);
            txtDurationLBLThree =  (TextView) itemview.findViewById(R.id.txtDurationLBL_three);
            // One container per slot, made visible or gone as a whole by onBindViewHolder.
            relativeLayout1 = (RelativeLayout)itemview.findViewById(R.id.rltv_one);
            relativeLayout2 = (RelativeLayout)itemview.findViewById(R.id.rltv_two);
            relativeLayout3 = (RelativeLayout)itemview.findViewById(R.id.rltv_three);
        }
    }

}
