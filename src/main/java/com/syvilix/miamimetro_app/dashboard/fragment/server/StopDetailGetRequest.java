/*
 * Starts a GET for one stop's details, addressed by path segment rather than query parameter, and
 * forwards the JSON and status to the callback.
 */
package com.syvilix.miamimetro_app.dashboard.fragment.server;

import android.content.Context;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

public class StopDetailGetRequest {
    public static final String BASE_URL = "http://backend.example/api/";
    /**
     * stop_id is appended directly as a path segment, so stop 42 becomes stops/42.
     */
    public static final String STOP_BY_URL = BASE_URL + "stops/";
    private StopDetailGETRequestCallback callback;

    public StopDetailGetRequest(Context context, String stop_id, StopDetailGETRequestCallback requestCallback) {
        AQuery query = new AQuery(context);
        callback = requestCallback;

        query.ajax(STOP_BY_URL+stop_id, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                // Anything the callback throws is caught and printed, and nothing is logged before
                // the callback runs.
                try {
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


    public interface StopDetailGETRequestCallback {
        void OnCompleteCallback(JSONObject object, AjaxStatus status);
    }
}
