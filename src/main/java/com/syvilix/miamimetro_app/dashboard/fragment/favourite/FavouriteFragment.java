/*
 * Lists the user's favourite stations, stops and routes read through DatabaseHandler and opens the
 * matching prediction or details screen when one is tapped. onAttach makes the fragment its own
 * RecyclerClickListner before onCreateView builds the BusRouteAdapter. Whole-row taps then arrive
 * in onItemClick, and taps on the ID, name or layout child views arrive in onClick. Both handlers
 * store the chosen ID through PreferenceClass before starting the next activity with the record as
 * an extra. With no favourites the list gets no adapter and a no-favourites message is shown
 * instead.
 */
package com.syvilix.miamimetro_app.dashboard.fragment.favourite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvilix.miamimetro_app.R;
import com.syvilix.miamimetro_app.dashboard.fragment.bus.adapter.BusRouteAdapter;
import com.syvilix.miamimetro_app.dashboard.fragment.route.details.RouteDetailsActivity;
import com.syvilix.miamimetro_app.dashboard.fragment.route.details.StationPredictionActivity;
import com.syvilix.miamimetro_app.dashboard.fragment.route.details.StopPredictionActivity;
import com.syvilix.miamimetro_app.database.DatabaseHandler;
import com.syvilix.miamimetro_app.interfaces.RecyclerClickListner;
import com.syvilix.miamimetro_app.utils.PreferenceClass;

import java.util.ArrayList;

import org.json.JSONObject;

public class FavouriteFragment extends Fragment implements RecyclerClickListner, View.OnClickListener {

    private static final String ARG_PAGE = "param";
    /**
     * Set to this in onAttach, which the fragment lifecycle runs before onCreateView passes it to
     * the adapter.
     */
    private RecyclerClickListner mRecyclerClickListner;
    private Context mContext;
    /**
     * Assigned only when favourites exist; onClick reads records from it by position.
     */
    private BusRouteAdapter mAdapter;
    View rootView;

    public FavouriteFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the page number in the arguments under ARG_PAGE.
     */
    public static FavouriteFragment newInstance(int page) {
        FavouriteFragment fragment = new FavouriteFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favourite, container, false);
        mContext = getActivity();
        DatabaseHandler db = new DatabaseHandler(mContext);
        // Both lists are read fresh from the database each time the view is created, so favourites
        // added elsewhere appear once the view is rebuilt.
        ArrayList<JSONObject> lstFavRoute = db.getAllFavRoutes();
        ArrayList<String> lstFavRouteType = db.getAllFavRoutesType();
        Log.e("lstFavRoute", "" + lstFavRoute.toString());
        if (lstFavRoute.size() > 0) {
            rootView.findViewById(R.id.tv_noDeparture).setVisibility(View.GONE);
            ((RecyclerView) rootView.findViewById(R.id.rvFavorite)).setHasFixedSize(true);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            // This fragment serves both as the row listener, through mRecyclerClickListner, and as
            // the child-view click listener.
            mAdapter = new BusRouteAdapter(mContext, lstFavRoute, lstFavRouteType, mRecyclerClickListner, this);
            ((RecyclerView) rootView.findViewById(R.id.rvFavorite)).setLayoutManager(linearLayoutManager);
            ((RecyclerView) rootView.findViewById(R.id.rvFavorite)).setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        } else {
            ((TextView) rootView.findViewById(R.id.tv_noDeparture)).setText(mContext.getString(R.string.No_favorite_route_found));
            rootView.findViewById(R.id.tv_noDeparture).setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mRecyclerClickListner = this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(View view, int position, String data) {
        try {
            // data is the record's toString output from the adapter, parsed back into an object
            // here.
            JSONObject jObject = new JSONObject(data);
            Log.e("jObject", "" + jObject);
            // Stations are recognised by StationID; every other favourite is read through type and
            // id keys, where a type of stop opens the stop screen and any other type opens route
            // details. A record without type makes getString throw, which the catch only prints,
            // so nothing opens.
            if (jObject.has("StationID")) {
                PreferenceClass.setStringPreference(mContext, "route_id", jObject.getString("StationID"));
                PreferenceClass.setStringPreference(mContext, "stop_name", jObject.getString("Station"));
                startActivity(new Intent(mContext, StationPredictionActivity.class).putExtra("StopResponse", jObject.toString()));
                Log.e("Station Fave", "FAVROITE");
            } else {
                if (jObject.getString("type").equals("stop")) {
                    PreferenceClass.setStringPreference(mContext, "stop_id", jObject.getString("id"));
                    startActivity(new Intent(mContext, StopPredictionActivity.class).putExtra("StopResponse", data));
                } else {
                    PreferenceClass.setStringPreference(mContext, "route_id", jObject.getString("id"));
                    startActivity(new Intent(mContext, RouteDetailsActivity.class).putExtra("ROUTE_RESPONSE", data));
                }
                Log.e("Station Fave hh", "FAVROITE");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtRouteName:
            case R.id.txtRouteId:
            case R.id.layoutRouteID:
                try {
                    // BusRouteAdapter stored the row position as the tag; toString followed by
                    // parseInt turns that Integer back into an int index.
                    int position = Integer.parseInt(view.getTag().toString());
                    JSONObject jObject = mAdapter.getItem(position);
                    Log.e("jObject item is", "" + jObject);
                    // Unlike onItemClick, this branch keys on the record's own ID fields in the
                    // order StationID, StopID, RouteID, so a record holding both StopID and
                    // RouteID opens the stop screen.
                    if (jObject.has("StationID")) {
                        PreferenceClass.setStringPreference(mContext, "route_id", jObject.getString("StationID"));
                        PreferenceClass.setStringPreference(mContext, "stop_name", jObject.getString("Station"));
                        startActivity(new Intent(mContext, StationPredictionActivity.class).putExtra("StopResponse", jObject.toString()));
                    } else if (jObject.has("StopID")) {
                        PreferenceClass.setStringPreference(mContext, "stop_id", jObject.getString("StopID"));
                        PreferenceClass.setStringPreference(mContext, "stop_name", jObject.getString("StopName"));
                        startActivity(new Intent(mContext, StopPredictionActivity.class).putExtra("StopResponse", jObject.toString()));
                    } else {
                        PreferenceClass.setStringPreference(mContext, "route_id", jObject.getString("RouteID"));
                        startActivity(new Intent(mContext, RouteDetailsActivity.class).putExtra("ROUTE_RESPONSE", jObject.toString()));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
