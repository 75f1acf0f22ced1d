/*
 * Loads service updates from the server through ServiceBusGetRequest and lists only the records
 * whose ServiceUpdateType is "Bus". onCreateView inflates the shared alert layout and calls
 * initComponent, which attaches a BusAlertAdapter to the still empty lstBusRoute. If a connection
 * is present, initComponent also shows a progress dialog and calls getRoute. The request callback
 * dismisses the dialog, refills lstBusRoute in place and notifies the adapter, or shows a message
 * in txtNodata and a toast when the response has no records or a status other than 200. Any
 * exception in the callback is printed and otherwise ignored.
 */
package com.syvilix.miamimetro_app.dashboard.alert.service.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.syvilix.miamimetro_app.R;
import com.syvilix.miamimetro_app.dashboard.alert.service.adapter.BusAlertAdapter;
import com.syvilix.miamimetro_app.dashboard.alert.service.server.ServiceBusGetRequest;
import com.syvilix.miamimetro_app.database.DatabaseHandler;
import com.syvilix.miamimetro_app.interfaces.RecyclerClickListner;
import com.syvilix.miamimetro_app.utils.ConnectionDetector;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;


public class BusAlertFragment extends Fragment implements RecyclerClickListner, View.OnClickListener {


    private static final String ARG_PAGE = "param";

    private BusAlertAdapter mAdapter;
    private Context mContext;
    private View rootView;
    private RecyclerClickListner mRecyclerClickListner;
    private RecyclerView rvBusRoute;
    private ArrayList<JSONObject> lstBusRoute, lstBusRouteSearch;
    private ArrayList<String> lstBusRouteType;
    DatabaseHandler databaseHandler;
    private ConnectionDetector cd;
    private ProgressDialog progressDialog;
    SwipeRefreshLayout mSwipeRefreshLayout;


    public BusAlertFragment() {
    }

    /**
     * page is stored in the arguments under ARG_PAGE so it is kept on re-creation; this class
     * never reads it back.
     */
    public static BusAlertFragment newInstance(int page) {
        BusAlertFragment fragment = new BusAlertFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PAGE, page);
        fragment.setArguments(bundle);
        return fragment;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_alert, container, false);
        mContext = getActivity();

        // initComponent sets the list visible again straight away, before the view is returned.
        rootView.findViewById(R.id.rvAlert).setVisibility(View.GONE);

        initComponent();

        return rootView;
    }

    private void initComponent() {
        cd = new ConnectionDetector(mContext);
        // The adapter is built on this very list, so getRoute fills it with clear and add instead
        // of assigning a new one.
        lstBusRoute = new ArrayList<>();

        rvBusRoute = (RecyclerView) rootView.findViewById(R.id.rvAlert);
        rvBusRoute.setHasFixedSize(true);
        rvBusRoute.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // mRecyclerClickListner and this are the same fragment, set in onAttach, so both of the
        // adapter's listener arguments point to one object.
        mAdapter = new BusAlertAdapter(mContext, lstBusRoute, mRecyclerClickListner, this);
        rvBusRoute.setLayoutManager(linearLayoutManager);
        rvBusRoute.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        // Without a connection no request is made, no progress dialog is created and the list
        // stays empty under the toast.
        if (cd.isConnectingToInternet()) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage("loading");
            progressDialog.show();
            getRoute();
        } else {
            Toast.makeText(mContext, mContext.getString(R.string.Check_network), Toast.LENGTH_LONG).show();
        }
    }

    private void getRoute() {
        // The callback receives the parsed JSON body and the AjaxStatus, and the status code
        // decides between the record branch and the error branch.
        new ServiceBusGetRequest(mContext, "", new ServiceBusGetRequest.ServiceGETRequestCallback() {
            @Override
            public void OnCompleteCallback(JSONObject mResponse, AjaxStatus status) {
                try {

                    if (progressDialog.isShowing() && progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // Cleared before the status check, so a failed request also leaves no old
                    // entries behind.
                    lstBusRoute.clear();
                    if (status.getCode() == HttpURLConnection.HTTP_OK) {

                        // The body is expected as {"RecordSet": {"Record": [...]}}. A missing key
                        // throws JSONException, which lands in the catch below with the dialog
                        // already dismissed.
                        JSONObject jsonObject = mResponse.getJSONObject("RecordSet");

                        JSONArray array = jsonObject.getJSONArray("Record");

                        if (array.length() > 0 && array != null) {


                            rootView.findViewById(R.id.txtNodata).setVisibility(View.GONE);
                            // Keep only the bus alerts
                            for (int i = 0; i < array.length(); i++) {
                                // Example: records of type Bus, Rail, Bus give two rows. A record
                                // without ServiceUpdateType throws, so the rows added before it
                                // stay in the list but the adapter is not notified.
                                if (array.getJSONObject(i).getString("ServiceUpdateType").equals("Bus")) {
                                    lstBusRoute.add(array.getJSONObject(i));
                                }
                            }
                            rvBusRoute.setAdapter(mAdapter);
                            mAdapter.notifyDataSetChanged();

                        } else {
                            rootView.findViewById(R.id.txtNodata).setVisibility(View.VISIBLE);
                            ((TextView) rootView.findViewById(R.id.txtNodata)).setText((mContext.getString(R.string.No_alerts_found)));
                            Toast.makeText(mContext, "" + mContext.getString(R.string.No_alerts_found), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // Any status other than 200, such as 404 or 500, shows the Something_wrong
                        // text both as a toast and in txtNodata.
                        Toast.makeText(mContext, "" + mContext.getString(R.string.Something_wrong), Toast.LENGTH_SHORT).show();
                        rootView.findViewById(R.id.txtNodata).setVisibility(View.VISIBLE);
                        ((TextView) rootView.findViewById(R.id.txtNodata)).setText((mContext.getString(R.string.Something_wrong)));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(View itemView, int position, String event) {

    }
}
