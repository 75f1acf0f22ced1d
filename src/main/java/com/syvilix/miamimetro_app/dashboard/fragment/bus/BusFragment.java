/*
 * Shows the bus routes in a RecyclerView and lets the user search them and open a route's details.
 * initComponent fills the list from RouteGetRequest when online, or from the JSON text cached
 * under the "bus_data" preference when offline, and each successful load from getRoute rewrites
 * that cache; pull-to-refresh calls getRoute again. lstBusRoute is the master list given to every
 * BusRouteAdapter, while typing in the search field narrows a separate list. A local
 * "search_notify" broadcast toggles the search field, and the "search_visible" preference keeps
 * that choice so onResume can restore it.
 */
package com.syvilix.miamimetro_app.dashboard.fragment.bus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.syvilix.miamimetro_app.R;
import com.syvilix.miamimetro_app.constant.Constant;
import com.syvilix.miamimetro_app.dashboard.fragment.bus.adapter.BusRouteAdapter;
import com.syvilix.miamimetro_app.dashboard.fragment.route.details.RouteDetailsActivity;
import com.syvilix.miamimetro_app.dashboard.fragment.server.RouteGetRequest;
import com.syvilix.miamimetro_app.database.DatabaseHandler;
import com.syvilix.miamimetro_app.interfaces.RecyclerClickListner;
import com.syvilix.miamimetro_app.utils.ConnectionDetector;
import com.syvilix.miamimetro_app.utils.PreferenceClass;
import com.syvilix.miamimetro_app.utils.Utility;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusFragment extends Fragment implements RecyclerClickListner ,View.OnClickListener {

    private View rootView;
    private Context mContext;
    /**
     * Master list of route records; every BusRouteAdapter built here receives this same list
     * object, so it is cleared and refilled in place rather than replaced.
     */
    private ArrayList<JSONObject> lstBusRoute;
    /**
     * Matches for the current search text, rebuilt from lstBusRoute on each keystroke and passed
     * to the adapter's filterSearch.
     */
    private ArrayList<JSONObject> lstBusRouteSearch;
    private ArrayList<String> lstBusRouteType;
    private BusRouteAdapter mAdapter;
    private RecyclerView rvBusRoute;
    /**
     * Points at this fragment once onAttach runs; it is passed to each adapter as the item click
     * listener.
     */
    private RecyclerClickListner mRecyclerClickListner;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private ConnectionDetector cd;
   private ProgressDialog progressDialog;
    DatabaseHandler databaseHandler ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_bus_routes, container, false);
        mContext = getActivity();
        initComponent();
        return rootView;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.e("Method fragment", "Activity Created");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so initComponent already has this listener when it
        // builds the first adapter.
        mRecyclerClickListner=this;
    }
    @Override
    public void onResume() {
        super.onResume();

        ((EditText) rootView.findViewById(R.id.edtSearch)).setTypeface(Utility.setFontStyle(mContext, "regular"));

        // mHandleSearch writes this flag, so the search field comes back open or closed as the
        // user last left it, with the keyboard shown or hidden to match.
        if( PreferenceClass.getBooleanPreferences(mContext,"search_visible")){
            rootView.findViewById(R.id.edtSearch).setVisibility(View.VISIBLE);
            try {

                InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(rootView.findViewById(R.id.edtSearch), InputMethodManager.SHOW_IMPLICIT);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            rootView.findViewById(R.id.edtSearch).setVisibility(View.GONE);

            try {

                InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.hideSoftInputFromWindow(rootView.findViewById(R.id.edtSearch).getWindowToken(), 0);
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // registered with the view in initComponent
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mHandleSearch);
    }

    /**
     * Builds the list views and loads the first data; it needs rootView and mContext set, so it
     * runs from onCreateView after inflation.
     */
    private void initComponent() {
        IntentFilter filter = new IntentFilter("search_notify");
        // Paired with the unregister in onDestroyView; each new view registers the receiver again.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mHandleSearch, filter);

        cd = new ConnectionDetector(mContext);
        lstBusRoute = new ArrayList<>();
        lstBusRouteType = new ArrayList<>();
        lstBusRouteSearch = new ArrayList<>();
        rvBusRoute = (RecyclerView)rootView. findViewById(R.id.rvBusRoute);
        rvBusRoute.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        // The adapter starts on the still empty list so the RecyclerView has one before any data
        // arrives.
        mAdapter = new BusRouteAdapter(mContext, lstBusRoute,lstBusRouteType, mRecyclerClickListner, BusFragment.this);
        rvBusRoute.setLayoutManager(mLayoutManager);
        rvBusRoute.setAdapter(mAdapter);
        if(cd.isConnectingToInternet()){
            // The dialog stays up until getRoute's callback dismisses it.
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("loading");
            progressDialog.show();
            getRoute();
        }else {
            Toast.makeText(mContext,mContext.getString(R.string.Check_network),Toast.LENGTH_LONG).show();
            try {
                // The cache holds the array text written by getRoute; strings of ten characters or
                // fewer are skipped, so an empty array stored as "[]" (length 2) loads nothing.
                if (PreferenceClass.getStringPreferences(mContext,"bus_data").length()>10){
                    ArrayList<JSONObject> lstAllAlerts=new ArrayList<>();
                    JSONArray jsonArray = new JSONArray( PreferenceClass.getStringPreferences(mContext,"bus_data"));

                    for(int i=0;i<jsonArray.length();i++){
                        lstBusRoute.add(jsonArray.getJSONObject(i));

                    }
                    mAdapter = new BusRouteAdapter(mContext, lstBusRoute,lstBusRouteType, mRecyclerClickListner, BusFragment.this);
                    rvBusRoute.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }catch (Exception e){

                e.printStackTrace();

            }


        }
        mSwipeRefreshLayout = (SwipeRefreshLayout)rootView. findViewById(R.id.swipeContainer);
        // Pulling down calls refreshContent, which reloads only when a connection is available.
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshContent();
                    }
                }
        );
        ((EditText) rootView.findViewById(R.id.edtSearch)).addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) { }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Matching ignores case: the text is lowercased here and each record field is
                // lowercased before the contains test.
                String text = s.toString().toLowerCase();

                try {


                    // Cleared first so each keystroke starts from an empty result instead of
                    // adding to the previous one.
                    lstBusRouteSearch.clear();

                    // Blank or whitespace-only text restores the full list by building a fresh
                    // adapter over lstBusRoute instead of filtering.
                    if (text.trim().length() > 0) {

                        if (lstBusRoute != null && lstBusRoute.size() > 0) {
                            for (int i = 0; i < lstBusRoute.size(); i++) {
                                // A record matches when its RouteID or RouteAliasLong contains the
                                // text, for example "ab" matches a RouteID of "AB12"; a record
                                // without either key makes getString throw, which ends this pass
                                // in the catch below without calling filterSearch.
                                if (lstBusRoute.get(i).getString("RouteID").toLowerCase()
                                        .contains(text)
                                        ||
                                        lstBusRoute.get(i).getString("RouteAliasLong").toLowerCase()
                                                .contains(text)) {
                                    lstBusRouteSearch.add(lstBusRoute.get(i));
                                }
                            }
                            // Called even when nothing matched, so the adapter then receives an
                            // empty list.
                            mAdapter.filterSearch(lstBusRouteSearch);
                        }
                    } else {
                        mAdapter = new BusRouteAdapter(mContext, lstBusRoute, lstBusRouteType, mRecyclerClickListner, BusFragment.this);
                        rvBusRoute.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Refresh content
     */
    private void refreshContent() {
        // getRoute's callback clears the spinner set here; without a connection only a toast is
        // shown.
        if (cd.isConnectingToInternet()){
            mSwipeRefreshLayout.setRefreshing(true);
            getRoute();
        }else{
            Toast.makeText(mContext, mContext.getString(R.string.No_Internet_Connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * api for bus routes
     */
    private void getRoute() {

        // The request runs asynchronously; every UI update below happens in the callback, and any
        // exception there, such as a missing RecordSet key, is caught and logged.
        new RouteGetRequest(mContext, new RouteGetRequest.RouteGETRequestCallback() {
            @Override
            public void OnCompleteCallback(JSONObject aResponseJson, AjaxStatus aAjaxStatus) {
                try {

                    // Both loading indicators are stopped first, whatever the outcome, since the
                    // first-load dialog or the swipe spinner may be showing.
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The no-data label is hidden up front, and only the empty-result and non-200
                    // branches show it again.
                    rootView.findViewById(R.id.txtNodata).setVisibility(View.GONE);
                    Log.e("statusss bus route ",""+aAjaxStatus.getCode());
                    databaseHandler=new DatabaseHandler(getActivity());

                    if (aAjaxStatus.getCode() == HttpURLConnection.HTTP_OK) {
                        // Routes sit in the body as RecordSet.Record, an array of route objects.
                        JSONArray lstBusRouteResponse = aResponseJson.getJSONObject("RecordSet").getJSONArray("Record");

                        if (lstBusRouteResponse.length() > 0 && lstBusRouteResponse != null) {

                            lstBusRoute.clear();

                            // The array text is saved before the loop so the offline path in
                            // initComponent and the non-200 branch below can rebuild the list from
                            // it.
                            PreferenceClass.setStringPreference(mContext,"bus_data",""+lstBusRouteResponse);
                            for (int i = 0; i < lstBusRouteResponse.length(); i++) {

                                lstBusRoute.add(lstBusRouteResponse.getJSONObject(i));

                            }
                            mAdapter = new BusRouteAdapter(mContext, lstBusRoute,lstBusRouteType, mRecyclerClickListner, BusFragment.this);
                            rvBusRoute.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // An empty array keeps the routes already shown and the old cache, and
                            // only reveals the no-data label.
                            rootView.findViewById(R.id.txtNodata).setVisibility(View.VISIBLE);
                        }
                    }else {
                        // On a non-200 status, routes come from the cached copy in place of the
                        // shown ones, and the no-data label is still shown.
                        JSONArray jsonArray = new JSONArray( PreferenceClass.getStringPreferences(mContext,"bus_data"));
                        lstBusRoute.clear();

                        for(int i=0;i<jsonArray.length();i++){
                            lstBusRoute.add(jsonArray.getJSONObject(i));

                        }
                        mAdapter = new BusRouteAdapter(mContext, lstBusRoute,lstBusRouteType, mRecyclerClickListner, BusFragment.this);
                        rvBusRoute.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        rootView.findViewById(R.id.txtNodata).setVisibility(View.VISIBLE);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Only the route name, route id and id layout views are handled; each such view's tag must
     * hold its row position as text.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtRouteName:
            case R.id.txtRouteId:
            case R.id.layoutRouteID:
                try {
                    int mPos = Integer.parseInt(v.getTag().toString());
                    // The position is resolved through the adapter's getItem rather than through
                    // lstBusRoute.
                    JSONObject mJsonObject = mAdapter.getItem(mPos);
                    // The chosen route's id and long name are stored as preferences before the
                    // details screen starts.
                    PreferenceClass.setStringPreference(mContext, "route_id", mJsonObject.getString("RouteID"));
                    PreferenceClass.setStringPreference(mContext, "route_name", mJsonObject.getString("RouteAliasLong"));

                    if (mJsonObject.has("RouteColor")) {
                        // BUSCOLOR is a shared static; a route without RouteColor leaves the color
                        // of the previously opened route in place.
                        Constant.BUSCOLOR = mJsonObject.getString("RouteColor");
                    }

                    Log.e("bus fragment clic  mm ", "" + mJsonObject);
                    // The whole record is passed to RouteDetailsActivity as JSON text under
                    // ROUTE_RESPONSE.
                    startActivity(new Intent(mContext, RouteDetailsActivity.class).putExtra("ROUTE_RESPONSE", "" + mJsonObject));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Opens details from the JSON text the adapter supplies; unlike onClick it stores only
     * route_id, and position is used just for logging.
     */
    @Override
    public void onItemClick(View view, int position, String jsonValue) {

        try {
            JSONObject mJsonObject = new JSONObject(jsonValue);

            Log.e("bus fragment clic " , "" + mJsonObject);
            Log.e("bus fragment ssd " , "" + lstBusRoute.get(position));



            PreferenceClass.setStringPreference(mContext, "route_id", mJsonObject.getString("RouteID"));
            startActivity(new Intent(mContext, RouteDetailsActivity.class).putExtra("ROUTE_RESPONSE", "" + jsonValue));
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Toggles the search field each time a "search_notify" broadcast arrives, and stores the new
     * state in "search_visible" for onResume.
     */
    private final BroadcastReceiver mHandleSearch = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if(rootView.findViewById(R.id.edtSearch).getVisibility()==View.VISIBLE) {
                PreferenceClass.setBooleanPreference(mContext, "search_visible", false);

                rootView.findViewById(R.id.edtSearch).setVisibility(View.GONE);
                try {

                    InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.hideSoftInputFromWindow(rootView.findViewById(R.id.edtSearch).getWindowToken(), 0);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            else {
                PreferenceClass.setBooleanPreference(mContext,"search_visible",true);
                rootView.findViewById(R.id.edtSearch).setVisibility(View.VISIBLE);
                // Focus is requested first so showSoftInput has a focused view to attach the
                // keyboard to.
                rootView.findViewById(R.id.edtSearch).requestFocus();
                try {

                    InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.showSoftInput(rootView.findViewById(R.id.edtSearch), InputMethodManager.SHOW_IMPLICIT);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // tell the host to change the search icon
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("search_icon_notify"));

        }
    };
}
