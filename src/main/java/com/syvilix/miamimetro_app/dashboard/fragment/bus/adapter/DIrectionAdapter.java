/*
 * Shows a list of JSON direction records as rows of alternating colour, each with the record's
 * Direction text and a check image. On each bind it hands the check image and position to
 * RouteDetailsActivity.setCheck. A tap on a row reports the position and the record, serialized as
 * a string, to the RecyclerClickListner given at construction. getItem returns the record at a
 * position for the caller to use after that tap.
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
import com.syvilix.miamimetro_app.dashboard.fragment.route.details.RouteDetailsActivity;
import com.syvilix.miamimetro_app.interfaces.RecyclerClickListner;
import com.syvilix.miamimetro_app.utils.Utility;

import java.util.ArrayList;

import org.json.JSONObject;

public class DIrectionAdapter extends RecyclerView.Adapter<DIrectionAdapter.DirectionViewHolder> {
    /**
     * Backing records; a null list yields zero rows from getItemCount.
     */
    private ArrayList<JSONObject> lstDirection;
    private ArrayList<String> lstBusRouteType;
    private View.OnClickListener clickListener;
    RecyclerClickListner mRecyclerClickListner;
    private Context mContext;

    /**
     * Only the context, records and row-tap listener are stored; no child-view click handler is
     * registered on these rows.
     */
    public DIrectionAdapter(Context context, ArrayList<JSONObject> lstDirection, RecyclerClickListner mRecyclerClickListner) {
        this.mContext = context;
        this.lstDirection = lstDirection;
        this.mRecyclerClickListner = mRecyclerClickListner;

    }

    @NonNull
    @Override
    public DirectionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_direction_item, viewGroup, false);
        return new DirectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DirectionViewHolder viewHolder, final int position) {
        try {
            final JSONObject objRoute = lstDirection.get(position);
            // Runs before the listener, colour and text are set, so it is reached for every bound
            // row even when the record is null or lacks Direction.
            RouteDetailsActivity.setCheck(viewHolder.imvCheck, position);
            viewHolder.itemViewSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mRecyclerClickListner.onItemClick(viewHolder.itemViewSelected, position, objRoute.toString());
                }
            });

            // Colour is chosen by position parity: rows 0, 2 and 4 get colorPrimary and rows 1 and
            // 3 get dialog_green, recomputed on each bind so a recycled holder takes the colour of
            // its new position.
            if (position % 2 == 0) {
                viewHolder.txtDirection.setBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                viewHolder.txtDirection.setBackgroundColor(mContext.getResources().getColor(R.color.dialog_green));
            }

            if (objRoute != null) {
                viewHolder.txtDirection.setTypeface(Utility.setFontStyle(mContext, "regular"));
                // getString throws if Direction is absent; the catch below only prints it, and the
                // row keeps its previous text.
                viewHolder.txtDirection.setText(objRoute.getString("Direction"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (lstDirection != null) {
            return lstDirection.size();
        } else {
            return 0;
        }
    }

    public static class DirectionViewHolder extends RecyclerView.ViewHolder {
        private View itemViewSelected;
        TextView txtDirection;
        RelativeLayout layoutRouteID;
        public ImageView imvCheck;

        DirectionViewHolder(View itemView) {
            super(itemView);
            itemViewSelected = itemView;
            txtDirection = (TextView) itemView.findViewById(R.id.txtDirection);
            layoutRouteID = (RelativeLayout) itemView.findViewById(R.id.layout);
            imvCheck = (ImageView) itemView.findViewById(R.id.imgvwChecked1);
        }
    }

    public JSONObject getItem(int position) {
        return lstDirection.get(position);
    }
}
