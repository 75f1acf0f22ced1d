/*
 * Binds a list of station JSON objects into the same row layout and holder shape used for routes,
 * numbering rows from 1 and labeling each with its station name and ID. Row taps go to the
 * RecyclerClickListner with position and the station as JSON text, while taps on the number, name
 * or ID block go to a shared View.OnClickListener that reads the row position from the view tag.
 * filterSearch swaps the list and redraws all rows.
 */
package com.syvilix.miamimetro_app.dashboard.fragment.train.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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

public class TrainStationAdapter extends RecyclerView.Adapter<TrainStationAdapter.RouteViewHolder> {

    RecyclerClickListner mRecyclerClickListner;
    private Context mContext;
    /**
     * Holds station entries despite its name; it may be null, which getItemCount treats as an
     * empty list.
     */
    private ArrayList<JSONObject> lstTrainRoute;
    private View.OnClickListener clickListener;

    public static class RouteViewHolder extends RecyclerView.ViewHolder {

        /* View */
        private View itemViewSelected;

        /* TextView */
        TextView txtRouteId;
        TextView txtRouteName;

        /* RelativeLayout */
        RelativeLayout layoutRouteID;

        /*Constructor*/
        RouteViewHolder(View itemView) {
            super(itemView);
            this.itemViewSelected = itemView;

            /* TextView */
            txtRouteId = (TextView) itemView.findViewById(R.id.txtRouteId);
            txtRouteName = (TextView) itemView.findViewById(R.id.txtRouteName);

            /* RelativeLayout */
            layoutRouteID = (RelativeLayout) itemView.findViewById(R.id.layoutRouteID);

        }
    }

    /**
     * Constructor
     */
    public TrainStationAdapter(Context mContext, ArrayList<JSONObject> lstTrainRoute, RecyclerClickListner recyclerClickListner, View.OnClickListener clickListener) {
        this.mContext = mContext;
        this.lstTrainRoute = lstTrainRoute;
        this.mRecyclerClickListner = recyclerClickListner;
        this.clickListener = clickListener;
    }

    @Override
    public RouteViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.cell_train_route_item, viewGroup, false);
        return new RouteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RouteViewHolder viewHolder, final int position) {
        try {
            final JSONObject objRoute = lstTrainRoute.get(position);

            viewHolder.itemViewSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Position and station are captured at bind time, so the receiver gets the
                    // entry this row shows now and must parse its JSON text.
                    mRecyclerClickListner.onItemClick(viewHolder.itemViewSelected, position, objRoute.toString());
                }
            });

            if (objRoute != null) {
                viewHolder.txtRouteId.setTypeface(Utility.setFontStyle(mContext, "regular"));
                viewHolder.txtRouteName.setTypeface(Utility.setFontStyle(mContext, "regular"));

                viewHolder.txtRouteId.setOnClickListener(clickListener);
                viewHolder.txtRouteName.setOnClickListener(clickListener);
                viewHolder.layoutRouteID.setOnClickListener(clickListener);

                // Integer tags let the shared clickListener map a tapped child view back to its
                // row.
                viewHolder.txtRouteId.setTag(position);
                viewHolder.txtRouteName.setTag(position);
                viewHolder.layoutRouteID.setTag(position);

                // Shows a 1-based number from the adapter position: position 0 shows "1". After
                // filterSearch the numbering restarts from 1 over the new list.
                viewHolder.txtRouteId.setText(""+(position+1));

                // With Station "Dadeland" and StationID "12" this shows "Dadeland Rail Station
                // (12)"; a missing key throws JSONException, caught below, leaving the name text
                // from the row's previous bind.
                viewHolder.txtRouteName.setText(objRoute.getString("Station")+" Rail Station ("+objRoute.getString("StationID")+")");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        if (lstTrainRoute != null) {
            return lstTrainRoute.size();
        } else {
            return 0;
        }
    }

    public JSONObject getItem(int position) {
        return lstTrainRoute.get(position);
    }

    public void filterSearch(ArrayList<JSONObject> filterListSearch) {
        // Keeps the caller's list itself and rebinds every row, so the numbering and tags match
        // the new list.
        this.lstTrainRoute = filterListSearch;
        notifyDataSetChanged();
    }
}
