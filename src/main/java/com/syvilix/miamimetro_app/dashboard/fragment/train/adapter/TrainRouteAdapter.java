/*
 * Binds a list of route JSON objects into rows of the cell_train_route_item layout, shows each
 * route's long name (or its short name when the long name is blank), and colors the ID block by
 * which word the route's "id" contains. A tap on the whole row goes to the RecyclerClickListner
 * with the position and the route as JSON text. Taps on the id text, name text or id block go to
 * one shared View.OnClickListener, which finds the row from each view's tag. filterSearch swaps
 * the backing list and rebinds every row, so getItem and positions follow the current list.
 */
package com.syvilix.miamimetro_app.dashboard.fragment.train.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class TrainRouteAdapter extends RecyclerView.Adapter<TrainRouteAdapter.RouteViewHolder> {

    RecyclerClickListner mRecyclerClickListner;
    private Context mContext;
    /**
     * May be null, in which case getItemCount reports no rows; filterSearch replaces it with
     * another list reference.
     */
    private ArrayList<JSONObject> lstTrainRoute;
    /**
     * One listener is shared by three child views of every row; it tells rows apart by the Integer
     * position stored in each view's tag.
     */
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
            // Kept so onBindViewHolder can put the row click listener on the row root and pass
            // that same view to the RecyclerClickListner.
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
    public TrainRouteAdapter(Context mContext, ArrayList<JSONObject> lstTrainRoute, RecyclerClickListner recyclerClickListner, View.OnClickListener clickListener) {
        this.mContext = mContext;
        this.lstTrainRoute = lstTrainRoute;
        this.mRecyclerClickListner = recyclerClickListner;
        this.clickListener = clickListener;
    }

    @Override
    public RouteViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing the parent
        // still lets the layout's root params apply.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.cell_train_route_item, viewGroup, false);
        return new RouteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RouteViewHolder viewHolder, final int position) {
        try {
            final JSONObject objRoute = lstTrainRoute.get(position);

            // A new listener is set on every bind and captures this bind's position and route, so
            // a recycled row reports the entry it now shows.
            viewHolder.itemViewSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The route is sent as JSON text, so a receiver must parse it again to read
                    // its fields.
                    mRecyclerClickListner.onItemClick(viewHolder.itemViewSelected, position, objRoute.toString());
                }
            });

            if (objRoute != null) {
                viewHolder.txtRouteId.setTypeface(Utility.setFontStyle(mContext, "regular"));
                viewHolder.txtRouteName.setTypeface(Utility.setFontStyle(mContext, "regular"));

                viewHolder.txtRouteId.setOnClickListener(clickListener);
                viewHolder.txtRouteName.setOnClickListener(clickListener);
                viewHolder.layoutRouteID.setOnClickListener(clickListener);

                // position is autoboxed to an Integer, which clickListener can read back with
                // getTag to learn which row was tapped.
                viewHolder.txtRouteId.setTag(position);
                viewHolder.txtRouteName.setTag(position);
                viewHolder.layoutRouteID.setTag(position);

                // Cleared on each bind so a recycled row never keeps text from an earlier entry.
                viewHolder.txtRouteId.setText("");

                // A long_name of only spaces trims to length 0, so the row shows short_name
                // instead; a missing "attributes" or name key throws JSONException and ends the
                // bind in the catch below.
                if (objRoute.getJSONObject("attributes").getString("long_name").trim().length() > 0) {
                    viewHolder.txtRouteName.setText(objRoute.getJSONObject("attributes").getString("long_name"));
                } else {
                    viewHolder.txtRouteName.setText(objRoute.getJSONObject("attributes").getString("short_name"));
                }

            /*Set RouteID Color*/
                if (objRoute.getString("id").trim().contains("Green")) {
                    viewHolder.layoutRouteID.setBackgroundColor(Color.parseColor("#FF2E8C0B"));
                }

                else if (objRoute.getString("id").trim().contains("Blue")) {
                    viewHolder.layoutRouteID.setBackgroundColor(Color.parseColor("#3F51B5"));
                }

                else if (objRoute.getString("id").trim().contains("Orange")) {
                    viewHolder.layoutRouteID.setBackgroundColor(Color.parseColor("#FFE9970B"));
                }


                else if (objRoute.getString("id").trim().contains("Red")) {
                    viewHolder.layoutRouteID.setBackgroundColor(Color.parseColor("#ec4f4f"));
                }

                else if (objRoute.getString("id").trim().contains("Silver")) {
                    viewHolder.layoutRouteID.setBackgroundColor(Color.parseColor("#FFB9B7B7"));
                }

                else if (objRoute.getString("id").trim().contains("Yellow")) {
                    viewHolder.layoutRouteID.setBackgroundColor(Color.parseColor("#FFF4EA5F"));
                }

                else {
                    viewHolder.layoutRouteID.setBackgroundColor(Color.parseColor("#31c3f9"));
                }

                /*End RouteID Color*/

            }
        } catch (Exception e) {
            // A failure leaves the row partly bound, with only the steps done before the error
            // applied.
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

    /**
     * Throws if position is outside the current list or the list is null.
     */
    public JSONObject getItem(int position) {
        return lstTrainRoute.get(position);
    }

    public void filterSearch(ArrayList<JSONObject> filterListSearch) {
        // Keeps the given list itself, and notifyDataSetChanged rebinds every row so positions and
        // tags match the new list.
        this.lstTrainRoute = filterListSearch;
        notifyDataSetChanged();
    }
}
