/*
 * Turns each station's prediction JSON into one row of six fixed arrival slots. Slots one to three
 * read the NB_Time1 to NB_Time3 keys, and slots four to six read SB_Time1 to SB_Time3. Each slot
 * shows a train text, a line id, a time value with its label, and a line view. onBindViewHolder
 * first makes every slot visible, then fills the train and line texts, then decides each slot's
 * time display in order from one to six. A row tap reports the position and JSON text to the
 * RecyclerClickListner, and any exception ends binding at the point where it is thrown.
 */
package com.syvilix.miamimetro_app.dashboard.fragment.stop.number.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvilix.miamimetro_app.R;
import com.syvilix.miamimetro_app.interfaces.RecyclerClickListner;
import com.syvilix.miamimetro_app.utils.Utility;

import java.util.ArrayList;

import org.json.JSONObject;

public class StationPredictionAdapter extends RecyclerView.Adapter<StationPredictionAdapter.StopRouteViewHolder> {
    ArrayList<JSONObject> arralistTrip = new ArrayList<JSONObject>();
    private ArrayList<JSONObject> lstTrainRoute, lstUpdated;
    private Context mContext;
    /**
     * Receives row taps; the click handler calls it without a null check, so it must be supplied.
     */
    RecyclerClickListner mRecyclerClickListner;
    private View.OnClickListener clickListener;
    /**
     * Overwritten on every bind, so outside onBindViewHolder it holds the most recently bound row,
     * not a particular row that is on screen.
     */
    JSONObject objRoute;

    public StationPredictionAdapter(Context mContext, ArrayList<JSONObject> lstTrainRoute, RecyclerClickListner mRecyclerClickListner, View.OnClickListener clickListener) {
        this.mContext = mContext;
        // Kept by reference: getItemCount and onBindViewHolder read this same list, so changes to
        // it appear once the RecyclerView rebinds the affected rows.
        this.lstTrainRoute = lstTrainRoute;
        this.mRecyclerClickListner = mRecyclerClickListner;
        this.clickListener = clickListener;
    }


    @Override
    public StopRouteViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent with attachToRoot false, because the RecyclerView attaches
        // the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_predction_train_item, viewGroup, false);
        return new StopRouteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StopRouteViewHolder routeViewHolder, final int position) {
        try {
            // Throws if the list is null or the position is outside it; the catch below then
            // leaves the holder exactly as its previous row left it.
            objRoute = lstTrainRoute.get(position);
            // the click must report the row it was bound to, not the last bound row
            final JSONObject boundRoute = objRoute;

            // A new listener replaces the one left by the holder's previous row, and it carries
            // the position captured at this bind.
            routeViewHolder.itemViewSelected.setOnClickListener(new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        mRecyclerClickListner.onItemClick(routeViewHolder.itemViewSelected, position, boundRoute.toString());
                                                                    }
                                                                }
            );

            // Line ids and duration labels get the regular font, while train texts and duration
            // values get semi_bold, so each row makes 24 setFontStyle calls per bind.
            routeViewHolder.txtStopRouteOne.setTypeface(Utility.setFontStyle(mContext, "regular"));
            routeViewHolder.txtStopRouteThree.setTypeface(Utility.setFontStyle(mContext, "regular"));
            routeViewHolder.txtStopRouteTwo.setTypeface(Utility.setFontStyle(mContext, "regular"));
            routeViewHolder.txtStopRouteFour.setTypeface(Utility.setFontStyle(mContext, "regular"));
            routeViewHolder.txtStopRouteFive.setTypeface(Utility.setFontStyle(mContext, "regular"));
            routeViewHolder.txtStopRouteSix.setTypeface(Utility.setFontStyle(mContext, "regular"));
            routeViewHolder.txtStopIDOne.setTypeface(Utility.setFontStyle(mContext, "semi_bold"));
            routeViewHolder.txtStopIDTwo.setTypeface(Utility.setFontStyle(mContext, "semi_bold"));
            routeViewHolder.txtStopIDThree.setTypeface(Utility.setFontStyle(mContext, "semi_bold"));
            routeViewHolder.txtStopIDFour.setTypeface(Utility.setFontStyle(mContext, "semi_bold"));
            routeViewHolder.txtStopIDFive.setTypeface(Utility.setFontStyle(mContext, "semi_bold"));
            routeViewHolder.txtStopIDSix.setTypeface(Utility.setFontStyle(mContext, "semi_bold"));
            routeViewHolder.txtDurationLBLOne.setTypeface(Utility.setFontStyle(mContext, "regular"));
            routeViewHolder.txtDurationLBLTwo.setTypeface(Utility.setFontStyle(mContext, "regular"));
            routeViewHolder.txtDurationLBLThree.setTypeface(Utility.setFontStyle(mContext, "regular"));
            routeViewHolder.txtDurationLBLFour.setTypeface(Utility.setFontStyle(mContext, "regular"));
            routeViewHolder.txtDurationLBLFive.setTypeface(Utility.setFontStyle(mContext, "regular"));
            routeViewHolder.txtDurationLBLSix.setTypeface(Utility.setFontStyle(mContext, "regular"));
            routeViewHolder.txtDurationOne.setTypeface(Utility.setFontStyle(mContext, "semi_bold"));
            routeViewHolder.txtDurationTwo.setTypeface(Utility.setFontStyle(mContext, "semi_bold"));
            routeViewHolder.txtDurationThree.setTypeface(Utility.setFontStyle(mContext, "semi_bold"));
            routeViewHolder.txtDurationFour.setTypeface(Utility.setFontStyle(mContext, "semi_bold"));
            routeViewHolder.txtDurationFive.setTypeface(Utility.setFontStyle(mContext, "semi_bold"));
            routeViewHolder.txtDurationSix.setTypeface(Utility.setFontStyle(mContext, "semi_bold"));


            // A recycled holder may have hidden slots of an earlier row; every slot is shown
            // again before this row's rules run.
            for (View slotView : new View[]{routeViewHolder.txtDurationOne, routeViewHolder.txtDurationLBLOne, routeViewHolder.txtStopIDOne, routeViewHolder.txtStopRouteOne, routeViewHolder.line1,
                    routeViewHolder.txtDurationTwo, routeViewHolder.txtDurationLBLTwo, routeViewHolder.txtStopIDTwo, routeViewHolder.txtStopRouteTwo, routeViewHolder.line2,
                    routeViewHolder.txtDurationThree, routeViewHolder.txtDurationLBLThree, routeViewHolder.txtStopIDThree, routeViewHolder.txtStopRouteThree, routeViewHolder.line3,
                    routeViewHolder.txtDurationFour, routeViewHolder.txtDurationLBLFour, routeViewHolder.txtStopIDFour, routeViewHolder.txtStopRouteFour, routeViewHolder.line4,
                    routeViewHolder.txtDurationFive, routeViewHolder.txtDurationLBLFive, routeViewHolder.txtStopIDFive, routeViewHolder.txtStopRouteFive, routeViewHolder.line5,
                    routeViewHolder.txtDurationSix, routeViewHolder.txtDurationLBLSix, routeViewHolder.txtStopIDSix, routeViewHolder.txtStopRouteSix, routeViewHolder.line6}) {
                slotView.setVisibility(View.VISIBLE);
            }

            // Train texts fill slots one to six from three northbound and then three southbound
            // keys. They are set even when the slot is hidden later, and a missing key throws
            // before any time is placed.
            routeViewHolder.txtStopIDOne.setText(objRoute.getString("NB_Time1_Train"));
            routeViewHolder.txtStopIDTwo.setText(objRoute.getString("NB_Time2_Train"));
            routeViewHolder.txtStopIDThree.setText(objRoute.getString("NB_Time3_Train"));
            routeViewHolder.txtStopIDFour.setText(objRoute.getString("SB_Time1_Train"));
            routeViewHolder.txtStopIDFive.setText(objRoute.getString("SB_Time2_Train"));
            routeViewHolder.txtStopIDSix.setText(objRoute.getString("SB_Time3_Train"));
            // Line ids follow the same slot order as the train texts above.
            routeViewHolder.txtStopRouteOne.setText(objRoute.getString("NB_Time1_LineID"));
            routeViewHolder.txtStopRouteTwo.setText(objRoute.getString("NB_Time2_LineID"));
            routeViewHolder.txtStopRouteThree.setText(objRoute.getString("NB_Time3_LineID"));
            routeViewHolder.txtStopRouteFour.setText(objRoute.getString("SB_Time1_LineID"));
            routeViewHolder.txtStopRouteFive.setText(objRoute.getString("SB_Time2_LineID"));
            routeViewHolder.txtStopRouteSix.setText(objRoute.getString("SB_Time3_LineID"));


            // A time that contains a colon is split on spaces into a value and a label: "12:45 PM"
            // gives "12:45" and "PM". A colon value with no space, such as "12:45", yields one
            // piece, so index 1 throws. The bind then stops with slot one's label and every later
            // slot's time texts left from the recycled holder.
            if (objRoute.getString("NB_Time1").contains(":")) {
                routeViewHolder.txtDurationOne.setText(objRoute.getString("NB_Time1").split(" ")[0]);
                routeViewHolder.txtDurationLBLOne.setText(objRoute.getString("NB_Time1").split(" ")[1]);
            } else {
                // Without a colon, only the first space-separated word is tested, by substring. A
                // first word such as "null" or "**" hides all five views of slot one, and any
                // other first word containing "nu" would hide it too.
                if (objRoute.getString("NB_Time1").split(" ")[0].contains("nu") || objRoute.getString("NB_Time1").split(" ")[0].contains("**")) {
                    routeViewHolder.txtDurationOne.setVisibility(View.GONE);
                    routeViewHolder.txtDurationLBLOne.setVisibility(View.GONE);
                    routeViewHolder.txtStopIDOne.setVisibility(View.GONE);
                    routeViewHolder.txtStopRouteOne.setVisibility(View.GONE);
                    // The line view is hidden with the slot's texts, so no part of an absent slot
                    // stays on screen.
                    routeViewHolder.line1.setVisibility(View.GONE);
                }
                else {
                    // Any other value goes whole into the duration, with an empty label. For
                    // example, "5 min" shows as "5 min".
                    routeViewHolder.txtDurationOne.setText(objRoute.getString("NB_Time1"));
                    // Clearing the label keeps a recycled holder from showing an earlier row's
                    // label beside this whole-text value.
                    routeViewHolder.txtDurationLBLOne.setText("");
                }
            }

            // Slot two repeats slot one's three cases on NB_Time2, so any change to these rules
            // has to be made in all six blocks to keep the slots consistent.
            if (objRoute.getString("NB_Time2").contains(":")) {
                routeViewHolder.txtDurationTwo.setText(objRoute.getString("NB_Time2").split(" ")[0]);
                routeViewHolder.txtDurationLBLTwo.setText(objRoute.getString("NB_Time2").split(" ")[1]);
            } else {
                if (objRoute.getString("NB_Time2").split(" ")[0].contains("nu") || objRoute.getString("NB_Time2").split(" ")[0].contains("**")) {
                    routeViewHolder.txtDurationTwo.setVisibility(View.GONE);
                    routeViewHolder.txtDurationLBLTwo.setVisibility(View.GONE);
                    routeViewHolder.txtStopIDTwo.setVisibility(View.GONE);
                    routeViewHolder.txtStopRouteTwo.setVisibility(View.GONE);
                    routeViewHolder.line2.setVisibility(View.GONE);
                }else{
                    routeViewHolder.txtDurationTwo.setText(objRoute.getString("NB_Time2"));
                    routeViewHolder.txtDurationLBLTwo.setText("");
                }
            }

            // Slot three, the last northbound time, follows the same colon, hide and whole-text
            // cases.
            if (objRoute.getString("NB_Time3").contains(":")) {
                routeViewHolder.txtDurationThree.setText(objRoute.getString("NB_Time3").split(" ")[0]);
                routeViewHolder.txtDurationLBLThree.setText(objRoute.getString("NB_Time3").split(" ")[1]);
            } else {
                if (objRoute.getString("NB_Time3").split(" ")[0].contains("nu") || objRoute.getString("NB_Time3").split(" ")[0].contains("**")) {
                    routeViewHolder.txtDurationThree.setVisibility(View.GONE);
                    routeViewHolder.txtDurationLBLThree.setVisibility(View.GONE);
                    routeViewHolder.txtStopIDThree.setVisibility(View.GONE);
                    routeViewHolder.txtStopRouteThree.setVisibility(View.GONE);
                    routeViewHolder.line3.setVisibility(View.GONE);
                }else{
                    routeViewHolder.txtDurationThree.setText(objRoute.getString("NB_Time3"));
                    routeViewHolder.txtDurationLBLThree.setText("");
                }
            }

            // Slot four switches to the southbound keys; from here SB_Time1 to SB_Time3 map to
            // slots four to six.
            if (objRoute.getString("SB_Time1").contains(":")) {
                routeViewHolder.txtDurationFour.setText(objRoute.getString("SB_Time1").split(" ")[0]);
                routeViewHolder.txtDurationLBLFour.setText(objRoute.getString("SB_Time1").split(" ")[1]);
            } else {
                if (objRoute.getString("SB_Time1").split(" ")[0].contains("nu") || objRoute.getString("SB_Time1").split(" ")[0].contains("**")) {
                    routeViewHolder.txtDurationFour.setVisibility(View.GONE);
                    routeViewHolder.txtDurationLBLFour.setVisibility(View.GONE);
                    routeViewHolder.txtStopIDFour.setVisibility(View.GONE);
                    routeViewHolder.txtStopRouteFour.setVisibility(View.GONE);
                    routeViewHolder.line4.setVisibility(View.GONE);
                }else{
                    routeViewHolder.txtDurationFour.setText(objRoute.getString("SB_Time1"));
                    routeViewHolder.txtDurationLBLFour.setText("");
                }
            }

            // Slot five takes SB_Time2 through the same three cases. Each slot is hidden on its
            // own, so hiding this one leaves the others as they are.
            if (objRoute.getString("SB_Time2").contains(":")) {
                routeViewHolder.txtDurationFive.setText(objRoute.getString("SB_Time2").split(" ")[0]);
                routeViewHolder.txtDurationLBLFive.setText(objRoute.getString("SB_Time2").split(" ")[1]);
            } else {
                if (objRoute.getString("SB_Time2").split(" ")[0].contains("nu") || objRoute.getString("SB_Time2").split(" ")[0].contains("**")) {
                    routeViewHolder.txtDurationFive.setVisibility(View.GONE);
                    routeViewHolder.txtDurationLBLFive.setVisibility(View.GONE);
                    routeViewHolder.txtStopIDFive.setVisibility(View.GONE);
                    routeViewHolder.txtStopRouteFive.setVisibility(View.GONE);
                    routeViewHolder.line5.setVisibility(View.GONE);
                }else{
                    routeViewHolder.txtDurationFive.setText(objRoute.getString("SB_Time2"));
                    routeViewHolder.txtDurationLBLFive.setText("");
                }
            }


            // Slot six takes the last southbound time. An exception in any earlier block means
            // this block never runs for the row, and the slot keeps its recycled texts.
            if (objRoute.getString("SB_Time3").contains(":")) {
                routeViewHolder.txtDurationSix.setText(objRoute.getString("SB_Time3").split(" ")[0]);
                routeViewHolder.txtDurationLBLSix.setText(objRoute.getString("SB_Time3").split(" ")[1]);
            } else {
                if (objRoute.getString("SB_Time3").split(" ")[0].contains("nu") || objRoute.getString("SB_Time3").split(" ")[0].contains("**")) {
                    routeViewHolder.txtDurationSix.setVisibility(View.GONE);
                    routeViewHolder.txtDurationLBLSix.setVisibility(View.GONE);
                    routeViewHolder.txtStopIDSix.setVisibility(View.GONE);
                    routeViewHolder.txtStopRouteSix.setVisibility(View.GONE);
                    routeViewHolder.line6.setVisibility(View.GONE);
                }else{
                    routeViewHolder.txtDurationSix.setText(objRoute.getString("SB_Time3"));
                    routeViewHolder.txtDurationLBLSix.setText("");
                }
            }





        } catch (Exception e) {
            // The row stays as far as it was bound, and nothing is reported beyond the stack
            // trace.
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        if (lstTrainRoute != null) {
            return lstTrainRoute.size();
        }
        return 0;
    }


    /**
     * Holds the six slots' views: each slot is four TextViews plus one line View, looked up once
     * per holder and reused for every row it binds.
     */
    public static class StopRouteViewHolder extends RecyclerView.ViewHolder {
        public TextView txtStopRouteOne, txtStopRouteTwo, txtStopRouteThree, txtStopRouteFour, txtStopRouteFive,
                txtStopRouteSix, txtStopIDOne, txtStopIDTwo, txtStopIDThree, txtStopIDFour, txtStopIDFive,
                txtStopIDSix, txtDurationOne, txtDurationTwo, txtDurationThree, txtDurationFour, txtDurationFive,
                txtDurationSix, txtDurationLBLOne, txtDurationLBLTwo, txtDurationLBLThree, txtDurationLBLFour,
                txtDurationLBLFive, txtDurationLBLSix;

        public View itemViewSelected, line1, line2, line3,
                line4, line5, line6;

        StopRouteViewHolder(View itemView) {
            super(itemView);
            // The whole row view is the click target that onBindViewHolder wires to the
            // RecyclerClickListner.
            this.itemViewSelected = itemView;

            // Slot one's ids have no suffix, and slots two to six use _two to _six; fields and ids
            // must stay paired in this order for the bind logic to hit the right slot.
            txtStopRouteOne = itemView.findViewById(R.id.txtStopRoute);
            txtStopRouteTwo = itemView.findViewById(R.id.txtStopRoute_two);
            txtStopRouteThree = itemView.findViewById(R.id.txtStopRoute_three);
            txtStopRouteFour = itemView.findViewById(R.id.txtStopRoute_four);
            txtStopRouteFive = itemView.findViewById(R.id.txtStopRoute_five);
            txtStopRouteSix = itemView.findViewById(R.id.txtStopRoute_six);
            txtStopIDOne = itemView.findViewById(R.id.txtStopID);
            txtStopIDTwo = itemView.findViewById(R.id.txtStopID_two);
            txtStopIDThree = itemView.findViewById(R.id.txtStopID_three);
            txtStopIDFour = itemView.findViewById(R.id.txtStopID_four);
            txtStopIDFive = itemView.findViewById(R.id.txtStopID_five);
            txtStopIDSix = itemView.findViewById(R.id.txtStopID_six);
            txtDurationOne = itemView.findViewById(R.id.txtDuration);
            txtDurationTwo = itemView.findViewById(R.id.txtDuration_two);
            txtDurationThree = itemView.findViewById(R.id.txtDuration_three);
            txtDurationFour = itemView.findViewById(R.id.txtDuration_four);
            txtDurationFive = itemView.findViewById(R.id.txtDuration_five);
            txtDurationSix = itemView.findViewById(R.id.txtDuration_six);
            txtDurationLBLOne = itemView.findViewById(R.id.txtDurationLBL);
            txtDurationLBLTwo = itemView.findViewById(R.id.txtDurationLBL_two);
            txtDurationLBLThree = itemView.findViewById(R.id.txtDurationLBL_three);
            txtDurationLBLFour = itemView.findViewById(R.id.txtDurationLBL_four);
            txtDurationLBLFive = itemView.findViewById(R.id.txtDurationLBL_five);
            txtDurationLBLSix = itemView.findViewById(R.id.txtDurationLBL_six);

            // The line views are plain Views, shown and hidden together with their slot's texts.
            line1 = itemView.findViewById(R.id.line1);
            line2 = itemView.findViewById(R.id.line2);
            line3 = itemView.findViewById(R.id.line3);
            line4 = itemView.findViewById(R.id.line4);
            line5 = itemView.findViewById(R.id.line5);
            line6 = itemView.findViewById(R.id.line6);


        }
    }
}
