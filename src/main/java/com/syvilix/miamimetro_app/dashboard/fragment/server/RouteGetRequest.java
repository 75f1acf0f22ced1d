/*
 * Fetches either the bus route list or the train station list, depending on the stored "route"
 * preference, and reports the JSON result to a callback. The chosen endpoint is written into the
 * static ROUTE_URL, which all instances share.
 */
package com.syvilix.miamimetro_app.dashboard.fragment.server;

import android.content.Context;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.syvilix.miamimetro_app.utils.PreferenceClass;

import org.json.JSONObject;

public class RouteGetRequest {
    public static final String BASE_URL = "http://backend.example/api/";
    /**
     * This field is not final, and each constructor call overwrites it, so it holds the endpoint
     * of the most recent request.
     */
    public static String ROUTE_URL = BASE_URL + "BusRoutes.json";

    private RouteGETRequestCallback callback;


    public RouteGetRequest(Context context, RouteGETRequestCallback requestCallback) {
        AQuery query = new AQuery(context);
        callback = requestCallback;
        // Any value other than exactly BUS, including lowercase bus, selects the train stations
        // endpoint.
        if (PreferenceClass.getStringPreferences(context, "route").equals("BUS"))
            ROUTE_URL = BASE_URL + "BusRoutes.json";
        else
            ROUTE_URL = BASE_URL + "TrainStations.json";



        query.ajax(ROUTE_URL, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                try {
                    // This logs the shared static ROUTE_URL, not this request's url argument, so a
                    // later constructor call can change what gets logged here.
                    Log.e("url bus frgment ", ROUTE_URL);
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


    public interface RouteGETRequestCallback {
        void OnCompleteCallback(JSONObject object, AjaxStatus status);
    }
}
