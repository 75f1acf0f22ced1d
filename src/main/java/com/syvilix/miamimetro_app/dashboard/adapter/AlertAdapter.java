/*
 * Binds a list of alert JSON objects to rows of the cell_alert_item layout in a RecyclerView. Each
 * row shows the effect, header and update time read from the alert's "attributes" object. A tap on
 * a row passes the row position and the alert's full JSON text to the RecyclerClickListner given
 * to the constructor. The constructor keeps the caller's list reference rather than a copy, so the
 * caller's later edits show once the adapter is notified.
 */
package com.syvilix.miamimetro_app.dashboard.adapter;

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

public class AlertAdapter extends RecyclerView.Adapter<AlertAdapter.AlertViewHolder> {
    private Context mContext;
    /**
     * Rows shown by the adapter; a null list is allowed and gives zero rows in getItemCount.
     */
    private ArrayList<JSONObject> lstAlert;
    private View.OnClickListener clickListener;
    /**
     * Receives every row tap set up in onBindViewHolder.
     */
    RecyclerClickListner mRecyclerClickListner;

    public AlertAdapter(Context context, ArrayList<JSONObject> lstAlert, RecyclerClickListner mRecyclerClickListner, View.OnClickListener clickListener) {
        mContext = context;
        this.lstAlert = lstAlert;
        this.mRecyclerClickListner = mRecyclerClickListner;
        this.clickListener = clickListener;

    }

    @Override
    public AlertViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_alert_item, parent, false);
        return new AlertViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final AlertViewHolder holder, final int position) {
        try {
            final JSONObject objRoute = lstAlert.get(position);
            // A new listener is set on each bind and replaces the old one, so a recycled row
            // reports its current position and alert, not those of the item it showed before.
            holder.itemViewSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRecyclerClickListner.onItemClick(holder.itemViewSelected, position, objRoute.toString());
                }
            });
            holder.txtAlertType.setTypeface(Utility.setFontStyle(mContext, "semi_bold"));
            holder.txtAlertTime.setTypeface(Utility.setFontStyle(mContext, "semi_bold"));
            holder.txtAlertDescription.setTypeface(Utility.setFontStyle(mContext, "regularlight"));
            if (objRoute != null) {
                // Underscores in the effect become spaces, so "SERVICE_CHANGE" is shown as
                // "SERVICE CHANGE".
                holder.txtAlertType.setText(objRoute.getJSONObject("attributes").getString("effect").replace("_", " "));
                holder.txtAlertDescription.setText(objRoute.getJSONObject("attributes").getString("header"));

                // A missing "attributes" object or key throws JSONException, which is caught
                // below; the row then keeps the text already set, which may be left over from a
                // recycled item.
                String updated_datetime = objRoute.getJSONObject("attributes").getString("updated_at");
                // The Eastern offset, "-05:00" or "-04:00" in summer, is cut off.
                // "yyyy-MM-ddTHH:mm:ss-05:00" becomes "yyyy-MM-dd HH:mm:ss". Any other offset stays
                // in the text, with only the T replaced.
                String datetime[] = updated_datetime.split("-0[45]:00");

                // datetime[0] is the text before the first matched offset, or the whole string
                // when no offset matched.
                holder.txtAlertTime.setText("" + datetime[0].replace("T", " "));

            }
        } catch (Exception e) {
            // Any JSON or index error is only printed, so a bad alert leaves its row partly bound
            // instead of failing the list.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if (lstAlert != null) {
            return lstAlert.size();
        }
        return 0;
    }

    /**
     * Looks up the three text views once when the row is created, so each later bind only sets
     * text and fonts.
     */
    public static class AlertViewHolder extends RecyclerView.ViewHolder {

        private View itemViewSelected;
        TextView txtAlertType, txtAlertTime, txtAlertDescription;

        AlertViewHolder(View itemView) {
            super(itemView);
            itemViewSelected = itemView;
            txtAlertType = (TextView) itemView.findViewById(R.id.txtAlertType);
            txtAlertTime = (TextView) itemView.findViewById(R.id.txtAlertTime);
            txtAlertDescription = (TextView) itemView.findViewById(R.id.txtAlertDescription);
        }
    }
}
