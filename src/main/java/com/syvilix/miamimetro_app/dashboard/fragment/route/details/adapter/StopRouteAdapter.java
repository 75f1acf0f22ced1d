/*
 * Binds a list of JSON stop records to RecyclerView rows, one row per element, showing each stop's
 * name and ID. Tapping a row sends the row position and the record, turned back into a JSON
 * string, to the RecyclerClickListner given at construction, so the receiver must parse it again.
 * The constructor keeps the caller's list reference. A caller that changes that list must notify
 * the adapter.
 */
package com.syvilix.miamimetro_app.dashboard.fragment.route.details.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvilix.miamimetro_app.R;
import com.syvilix.miamimetro_app.interfaces.RecyclerClickListner;
import com.syvilix.miamimetro_app.utils.Utility;

import java.util.ArrayList;

import org.json.JSONObject;

public class StopRouteAdapter extends RecyclerView.Adapter<StopRouteAdapter.StopRouteViewHolder> {

    private Context mContext;
    private ArrayList<JSONObject> lstTrainRoute;
    RecyclerClickListner mRecyclerClickListner;
    private View.OnClickListener clickListener;


    /**
     * The list may be null, in which case getItemCount reports zero rows.
     */
    public StopRouteAdapter(Context mContext, ArrayList<JSONObject> lstTrainRoute, RecyclerClickListner mRecyclerClickListner, View.OnClickListener clickListener) {
        this.mContext = mContext;
        this.lstTrainRoute = lstTrainRoute;
        this.mRecyclerClickListner = mRecyclerClickListner;
        this.clickListener = clickListener;
    }


    @Override
    public StopRouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_route_stop_item, parent, false);
        return new StopRouteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StopRouteViewHolder viewHolder, final int position) {

        try {
            // Any exception while binding is caught below, including a missing StopName or StopID
            // key from getString. The row is then left partly bound, and the rest of the list
            // still binds.
            final JSONObject objRoute = lstTrainRoute.get(position);

            // Holders are recycled, so the listener is set again on each bind. It captures this
            // bind's position and record, not the ones from an earlier use of the holder.
            viewHolder.itemViewSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // a null row has nothing to open
                    if (objRoute != null) {
                        mRecyclerClickListner.onItemClick(viewHolder.itemViewSelected, position, objRoute.toString());
                    }

                }
            });

            viewHolder.txtStopID.setTypeface(Utility.setFontStyle(mContext, "regular"));
            viewHolder.txtStopName.setTypeface(Utility.setFontStyle(mContext, "regular"));

            if (objRoute != null) {
                viewHolder.txtStopName.setText(objRoute.getString("StopName"));
                // For a StopID of 42 the row reads "Stop # : 42".
                viewHolder.txtStopID.setText("Stop # : "+ objRoute.getString("StopID"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {

        if (lstTrainRoute != null) {
            return lstTrainRoute.size();
        } else {
            return 0;
        }

    }



    public static class StopRouteViewHolder extends RecyclerView.ViewHolder {

        private View itemViewSelected;
        TextView txtStopName;
        TextView txtStopID;
        ImageView imgvwStopTimeIcon;

        /**
         * The root view is kept as the click target so the whole row responds to taps, not just
         * its text views.
         */
        StopRouteViewHolder(View itemView) {
            super(itemView);
            itemViewSelected = itemView;
            txtStopName = (TextView) itemView.findViewById(R.id.txtStopName);
            txtStopID = (TextView) itemView.findViewById(R.id.txtStopID);
            imgvwStopTimeIcon= (ImageView) itemView.findViewById(R.id.imgvwStopTimeIcon);


        }
    }


}
