/*
 * Binds a list of JSON station, stop or route records into RecyclerView rows, each showing an ID,
 * a name and a train or bus icon. A tap on the row itself goes to the RecyclerClickListner with
 * the record serialized as a string. Taps on the ID text, name text or ID layout go to one shared
 * View.OnClickListener, which finds the record through the position stored in the view's tag.
 * filterSearch swaps the backing list and redraws every row, and getItem reads from whichever list
 * is current.
 */
package com.syvilix.miamimetro_app.dashboard.fragment.bus.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvilix.miamimetro_app.R;
import com.syvilix.miamimetro_app.interfaces.RecyclerClickListner;
import com.syvilix.miamimetro_app.utils.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

public class BusRouteAdapter extends RecyclerView.Adapter<BusRouteAdapter.RouteViewHolder> {
    /**
     * Backing records, possibly null, in which case getItemCount reports zero rows; filterSearch
     * replaces this reference wholesale.
     */
    private ArrayList<JSONObject> lstBusRoute;
    private ArrayList<String> lstBusRouteType;
    /**
     * Shared handler for the ID, name and layout children; it finds the record by calling getItem
     * with the position kept in each child's tag.
     */
    private View.OnClickListener clickListener;
    RecyclerClickListner mRecyclerClickListner;
    private Context mContext;

    public BusRouteAdapter(Context context, ArrayList<JSONObject> lstBusRoute, ArrayList<String> mlstBusRouteType, RecyclerClickListner mRecyclerClickListner, View.OnClickListener onClickListner) {
        this.mContext = context;
        this.lstBusRoute = lstBusRoute;
        this.mRecyclerClickListner = mRecyclerClickListner;
        this.clickListener = onClickListner;
        this.lstBusRouteType = mlstBusRouteType;
    }

    @NonNull
    @Override
    public RouteViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_bus_route_item, viewGroup, false);
        return new RouteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RouteViewHolder viewHolder, final int position) {
        // A JSONException from a missing key is caught below and only printed, so the bind stops
        // part way and any later views keep what a recycled holder last showed.
        try {
            final JSONObject objRoute = lstBusRoute.get(position);
            // The listener captures the position and record from this bind; the next bind of the
            // same holder replaces it.
            viewHolder.itemViewSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRecyclerClickListner.onItemClick(viewHolder.itemViewSelected, position, objRoute.toString());
                }
            });
            if (objRoute != null) {
                viewHolder.txtRouteId.setTypeface(Utility.setFontStyle(mContext, "regular"));
                viewHolder.txtRouteName.setTypeface(Utility.setFontStyle(mContext, "regular"));
                viewHolder.txtRouteId.setOnClickListener(clickListener);
                viewHolder.txtRouteName.setOnClickListener(clickListener);
                viewHolder.layoutRouteID.setOnClickListener(clickListener);
                // Each tag holds the adapter position as an Integer so the shared click listener
                // can turn it back into a getItem index.
                viewHolder.txtRouteId.setTag(position);
                viewHolder.txtRouteName.setTag(position);
                viewHolder.layoutRouteID.setTag(position);

                // StationID is tested first, so a record with both StationID and RouteID shows as
                // a train station; otherwise RouteID selects the route fields and anything else is
                // read as a stop, e.g. {StopID: 123, StopName: X} shows 123 and X with the bus
                // icon.
                if (objRoute.has("StationID")) {
                    viewHolder.txtRouteId.setText(objRoute.getString("StationID"));
                    viewHolder.txtRouteName.setText(objRoute.getString("Station"));
                    Picasso.with(mContext).load(R.drawable.train_white).into(viewHolder.ivRouteIcon);

                } else {

                    if (objRoute.has("RouteID")) {
                        viewHolder.txtRouteId.setText(objRoute.getString("RouteID"));
                        viewHolder.txtRouteName.setText(objRoute.getString("RouteAliasLong"));
                    } else {
                        viewHolder.txtRouteId.setText(objRoute.getString("StopID"));
                        viewHolder.txtRouteName.setText(objRoute.getString("StopName"));
                    }
                    objRoute.has("RouteColor");

                    Picasso.with(mContext).load(R.drawable.bus_white).into(viewHolder.ivRouteIcon);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (lstBusRoute != null) {
            return lstBusRoute.size();
        } else {
            return 0;
        }
    }

    public static class RouteViewHolder extends RecyclerView.ViewHolder {
        private View itemViewSelected;
        TextView txtRouteId;
        TextView txtRouteName;
        RelativeLayout layoutRouteID;
        ImageView ivRouteIcon;

        /**
         * Finds the child views once per holder so each bind only sets content.
         */
        RouteViewHolder(View itemView) {
            super(itemView);
            itemViewSelected = itemView;
            txtRouteId = (TextView) itemView.findViewById(R.id.txtRouteId);
            txtRouteName = (TextView) itemView.findViewById(R.id.txtRouteName);
            layoutRouteID = (RelativeLayout) itemView.findViewById(R.id.layoutRouteID);
            ivRouteIcon = (ImageView) itemView.findViewById(R.id.imgvwBusIcon);
        }
    }

    public JSONObject getItem(int position) {
        return lstBusRoute.get(position);
    }

    /**
     * Stores the given list itself rather than a copy, then redraws all rows so tags match
     * positions in the new list.
     */
    public void filterSearch(ArrayList<JSONObject> lstSearchList) {
        lstBusRoute = lstSearchList;
        notifyDataSetChanged();
    }
}
