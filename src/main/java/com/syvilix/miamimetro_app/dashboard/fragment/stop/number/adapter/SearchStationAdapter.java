/*
 * Shows a list of route JSON objects as rows that read "Route # : " plus RouteID, with Direction
 * and RouteName on the second text. The list lives in a static field, so each new adapter replaces
 * the list that every instance and the static getItem read. A tap on a whole row goes to the
 * RecyclerClickListner with the row's position and its JSON text. Taps on either text view go to
 * the View.OnClickListener, which can read the row index from the view's tag.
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

public class SearchStationAdapter extends RecyclerView.Adapter<SearchStationAdapter.StopRouteViewHolder> {

    /**
     * Shared by all instances: the constructor overwrites it, so getItem and getItemCount read the
     * list given to the most recent adapter, and getItemCount needs it to be non-null.
     */
    public static ArrayList<JSONObject> lstStop;
    private Context mContext;
    private RecyclerClickListner recyclerClickListner;
    private View.OnClickListener onClickListener;

    /**
     * Only the last View.OnClickListener argument is stored, and it is the one attached to both
     * text views of every row.
     */
    public SearchStationAdapter(Context mContext, ArrayList<JSONObject> lstStop, RecyclerClickListner recyclerClickListner,View.OnClickListener listener, View.OnClickListener onClickListener) {
        this.mContext = mContext;
        this.lstStop = lstStop;
        this.recyclerClickListner = recyclerClickListner;
        this.onClickListener = onClickListener;
    }


    @Override
    public StopRouteViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_search_stop, viewGroup, false);
        return new StopRouteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final StopRouteViewHolder viewHolder, final int position) {
        try {
            final JSONObject objRoute = lstStop.get(position);
            // The listener is set again on every bind, so a recycled holder reports the position
            // and object of its current row.
            viewHolder.itemViewSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recyclerClickListner.onItemClick(viewHolder.itemViewSelected, position, objRoute.toString());
                }
            });
            if (objRoute != null) {
                viewHolder.StopId.setOnClickListener(onClickListener);
                viewHolder.stopName.setOnClickListener(onClickListener);
                // The tag gives the shared listener the row index; for example, a tap on the name
                // in row 3 hands it a view tagged 3.
                viewHolder.StopId.setTag(position);
                viewHolder.stopName.setTag(position);
                viewHolder.StopId.setTypeface(Utility.setFontStyle(mContext,"regular"));
                viewHolder.stopName.setTypeface(Utility.setFontStyle(mContext,"regular"));
                // getString throws when a key is missing, and the catch below then leaves the rest
                // of this row's texts as the recycled holder last had them.
                viewHolder.StopId.setText("Route # : "+objRoute.getString("RouteID"));
                viewHolder.stopName.setText(objRoute.getString("Direction")+" "+objRoute.getString("RouteName"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return lstStop.size();
    }

    public static JSONObject getItem(int position) {
        return lstStop.get(position);
    }
    public class StopRouteViewHolder extends RecyclerView.ViewHolder {
        TextView stopName, StopId;
        private View itemViewSelected;

        StopRouteViewHolder(View itemView) {
            super(itemView);
            this.itemViewSelected = itemView;
            stopName = itemView.findViewById(R.id.showStopName);
            StopId = itemView.findViewById(R.id.stopId);
        }
    }
}
