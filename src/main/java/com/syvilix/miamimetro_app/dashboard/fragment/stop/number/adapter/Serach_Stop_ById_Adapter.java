/*
 * Lists route JSON objects as rows that show RouteName over "Stop Id # :" plus RouteID, reading
 * the list passed to the constructor by reference. getItemCount treats a null list as empty, and
 * getItem returns the object behind a row.
 */
package com.syvilix.miamimetro_app.dashboard.fragment.stop.number.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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

public class Serach_Stop_ById_Adapter extends RecyclerView.Adapter<Serach_Stop_ById_Adapter.RouteViewHolder> {

	private ArrayList<JSONObject> lstBusRoute;
	private Context mContext;
	private View.OnClickListener clickListener;
	private ArrayList<String> lstBusRouteType;


	RecyclerClickListner mRecyclerClickListner;


	public Serach_Stop_ById_Adapter(Context mContext, ArrayList<JSONObject> lstBusRoute, ArrayList<String> lstBusRouteType, RecyclerClickListner mRecyclerClickListner,  View.OnClickListener clickListener) {
		this.mContext = mContext;
		this.lstBusRoute = lstBusRoute;
		this.mRecyclerClickListner = mRecyclerClickListner;
		this.clickListener = clickListener;
		this.lstBusRouteType = lstBusRouteType;

		// Logs the whole list at error level each time an adapter is built; onBindViewHolder also
		// logs each row as it binds.
		Log.e("dff adaptersea ",""+lstBusRoute);
	}

	@Override
	public RouteViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// Inflated from the parent's context with attachToRoot false, because the RecyclerView
		// adds the view itself.
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_search__stop__by_id__adapter, viewGroup, false);
		return new RouteViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RouteViewHolder routeViewHolder, int position) {
		try {
			Log.e("dff  ", "" + lstBusRoute.get(position));
			final JSONObject objRoute = lstBusRoute.get(position);

			// A null entry binds nothing, so a recycled holder keeps the texts of the row it
			// showed before.
			if (objRoute != null) {

				routeViewHolder.stopName.setTypeface(Utility.setFontStyle(mContext,"regular"));
				routeViewHolder.stopId.setTypeface(Utility.setFontStyle(mContext,"regular"));





					// The name is set before the id, so if RouteID is missing, getString throws
					// after the name is set and the id keeps its recycled text.
					routeViewHolder.stopName.setText(objRoute.getString("RouteName"));
					routeViewHolder.stopId.setText("Stop Id # :"+objRoute.getString("RouteID"));



			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getItemCount() {
		// A null list gives zero rows instead of throwing.
		if (lstBusRoute != null) {
			return lstBusRoute.size();
		}
		return 0;
	}


	/**
	 * There is no bounds check: a position outside the list throws IndexOutOfBoundsException.
	 */
	public JSONObject getItem(int position) {
		return lstBusRoute.get(position);
	}



	public static class RouteViewHolder extends RecyclerView.ViewHolder {
		TextView stopName, stopId;
		private View itemViewSelected;

		RouteViewHolder(View itemView) {
			super(itemView);
			this.itemViewSelected = itemView;
			stopName = itemView.findViewById(R.id.showStopName);
			stopId = itemView.findViewById(R.id.stopId);
		}
	}
}
