/*
 * Requests bus arrival predictions for one stop on one route and direction when constructed. It
 * returns the JSON and AjaxStatus through the callback.
 */
package com.syvilix.miamimetro_app.dashboard.fragment.server;

import android.content.Context;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

public class StopPredictionGetRequest {
    public static final String BASE_URL = "http://backend.example/api/";
    private StopPredictionGETRequestCallback callback;
    String URL;
    /**
     * The three string parameters come in the order routeID, dir, stop_id. The compiler cannot
     * catch them being swapped.
     */
    public StopPredictionGetRequest(Context context, String routeID, String dir, String stop_id, StopPredictionGETRequestCallback requestCallback) {
        AQuery query = new AQuery(context);
        callback = requestCallback;

        // Sequence is always sent as 1, and the other values are joined without encoding. Route 7,
        // direction North and stop 42 give RouteID=7&Dir=North&StopID=42&Sequence=1.
        URL = BASE_URL + "BusTracker.json/?RouteID="+ routeID +"&Dir="+dir +"&StopID="+stop_id+"&Sequence=1";

        query.ajax(URL, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                Log.e("URL IS", "" + url);
                try {


                    // Any exception from the callback is caught below and printed.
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
    public interface StopPredictionGETRequestCallback {
        void OnCompleteCallback(JSONObject object, AjaxStatus status);
    }
}
