/*
 * Issues an asynchronous GET for the directions of one route when constructed. It passes the JSON
 * object and AjaxStatus it receives to the supplied callback.
 */
package com.syvilix.miamimetro_app.dashboard.fragment.server;

import android.content.Context;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

public class DirectionGetRequest {
    public static final String ROUTE_URL = "http://backend.example/api/BusRouteDirections.json/?RouteID=";
    public static final String BASE_URL = "http://backend.example/api/";
    private DirectionGetRequestCallBack callback;

    public DirectionGetRequest(Context context, String routeID, DirectionGetRequestCallBack requestCallback) {
        AQuery query = new AQuery(context);
        callback = requestCallback;

        // routeID is appended as-is, with no encoding, so a routeID of 7 ends the URL with
        // RouteID=7.
        query.ajax(ROUTE_URL + routeID, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                // Exceptions thrown by the callback are caught and printed rather than propagating
                // into AQuery's callback handling.
                try {


                    Log.e("url  ", "" + url);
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


    /**
     * Callers implement this to receive whatever object and status AQuery delivered for this
     * request.
     */
    public interface DirectionGetRequestCallBack {
        void OnCompleteCallback(JSONObject object, AjaxStatus status);
    }
}
