/*
 * Binds bus alert JSON objects to cell_alert_item rows, showing each alert's "Title" and its
 * "ServiceUpdate" rendered from HTML. The time view gets its font but no text. A row tap passes
 * the position and the alert's full JSON text to the RecyclerClickListner given to the
 * constructor, and the caller's list reference is kept rather than copied.
 */
package com.syvilix.miamimetro_app.dashboard.alert.service.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvilix.miamimetro_app.R;
import com.syvilix.miamimetro_app.interfaces.RecyclerClickListner;
import com.syvilix.miamimetro_app.utils.Utility;

import java.util.ArrayList;

import org.json.JSONObject;

public class BusAlertAdapter extends RecyclerView.Adapter<BusAlertAdapter.AlertViewHolder> {
    private Context mContext;
    private ArrayList<JSONObject> lstAlert;
    private View.OnClickListener clickListener;
    RecyclerClickListner mRecyclerClickListner;

    public BusAlertAdapter(Context context, ArrayList<JSONObject> lstAlert, RecyclerClickListner mRecyclerClickListner, View.OnClickListener clickListener) {
        mContext = context;
        this.lstAlert = lstAlert;
        this.mRecyclerClickListner = mRecyclerClickListner;
        this.clickListener = clickListener;
        // Writes the whole list, every alert's JSON included, to the log at error level on each
        // construction.
        Log.e("sfd adaptee alert ",""+lstAlert);

    }

    @Override
    public AlertViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_alert_item, parent, false);
        return new AlertViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final AlertViewHolder holder, final int position) {
        try {
            final JSONObject objRoute = lstAlert.get(position);
            // Replaced on each bind, so a recycled row reports its current position and alert.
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
                // A missing "Title" or "ServiceUpdate" throws JSONException, caught below; the row
                // then keeps text from its previous item.
                holder.txtAlertType.setText(objRoute.getString("Title"));

                // Html.fromHtml turns markup into styled text, so "<b>Delay</b>" is shown as a
                // bold "Delay".
                holder.txtAlertDescription.setText(   Html.fromHtml(objRoute.getString("ServiceUpdate")));

            }
        } catch (Exception e) {
            // Errors are only printed, so one bad alert does not stop the rest of the list from
            // binding.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        if (lstAlert != null) {
            return lstAlert.size();
        }
        return 0;
    }

    /**
     * Finds the three text views once at creation, so binding only sets text and fonts.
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
