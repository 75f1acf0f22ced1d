/*
 * Starts an asynchronous GET for the stops of one route in one direction as soon as it is
 * constructed. AQuery delivers the parsed JSON object and request status to the caller's callback.
 * There is no separate send method, because constructing the object is the request.
 */
package com.syvilix.miamimetro_app.dashboard.fragment.route.details.server;

import android.content.Context;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

public class RouteStopGetRequest {
    public static final String ROUTE_STOP_URL = "http://backend.example/api/BusRouteStops.json?RouteID=";
    public static final String BASE_URL = "http://backend.example/api/";
    private RouteStopGETRequestCallback callback;

    public RouteStopGetRequest(Context context, final String dir, final String routeID, RouteStopGETRequestCallback requestCallback) {
        AQuery query = new AQuery(context);
        callback = requestCallback;


        // routeID and dir are appended without URL encoding. Route 7 with direction North ends the
        // URL with RouteID=7&Dir=North.
        query.ajax(ROUTE_STOP_URL + routeID + "&Dir=" + dir, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                // Anything the caller's callback throws is caught and printed here, so it does not
                // reach AQuery.
                try {
                    Log.e("url gg ", "" + url);
                    if (callback != null) {
                        callback.OnCompleteCallback(object, status);
                    } else {
                        callback.OnCompleteCallback(null, null);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }.method(AQuery.METHOD_GET));
    }


    public interface RouteStopGETRequestCallback {
        void OnCompleteCallback(JSONObject object, AjaxStatus status);
    }
}
