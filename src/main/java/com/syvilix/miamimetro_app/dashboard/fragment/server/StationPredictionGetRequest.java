/*
 * Requests train arrival data for one station asynchronously when constructed, then delivers the
 * JSON and status to the callback.
 */
package com.syvilix.miamimetro_app.dashboard.fragment.server;

import android.content.Context;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

public class StationPredictionGetRequest {
    public static final String BASE_URL = "http://backend.example/api/";
    private StationPredictionGETRequestCallback callback;
    String URL;
    public StationPredictionGetRequest(Context context, String stationID, StationPredictionGETRequestCallback requestCallback) {
        AQuery query = new AQuery(context);
        callback = requestCallback;

        // stationID is concatenated without encoding, so station 12 gives a URL ending in
        // StationID=12.
        URL = BASE_URL + "TrainTracker.json/?StationID="+ stationID;

        query.ajax(URL, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                // Logging happens outside the try block, before the callback runs.
                Log.e("URL IS", "" + url);
                try {


                    // If the callback throws, the catch below prints the exception and the request
                    // ends there.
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
    public interface StationPredictionGETRequestCallback {
        void OnCompleteCallback(JSONObject object, AjaxStatus status);
    }
}
