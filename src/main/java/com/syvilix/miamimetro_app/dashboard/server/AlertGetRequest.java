/*
 * Sends an HTTP GET for alerts of one route type through AQuery as soon as the object is
 * constructed; there is no separate send step. The constructor stores the caller's
 * AlertGETRequestCallback in a field. The anonymous AjaxCallback reads that field when the
 * response arrives and hands it the parsed JSON and the AjaxStatus.
 */
package com.syvilix.miamimetro_app.dashboard.server;

import android.content.Context;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

/**
 * API Class for Alerts GET REQUEST into server
 */
public class AlertGetRequest {

    private AlertGETRequestCallback callback;
    public static final String BASE_URL = "http://alerts-backend.example/api/";
    public static final String ALERTS_URL = BASE_URL + "alerts?sort=-updated_at&filter%5Bactivity%5D=BOARD%2CEXIT%2CRIDE&filter%5Broute_type%5D=";

    public AlertGetRequest(Context context, final String routeType, final AlertGETRequestCallback getCallback) {

        AQuery aq = new AQuery(context);
        callback = getCallback;
        // routeType is appended as is, without encoding, so it must already be percent-encoded in
        // the same way as the filter values inside ALERTS_URL.
        aq.ajax(ALERTS_URL + routeType, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                try {
                    if (AlertGetRequest.this.callback != null) {
                        // On a failed request, json is null and status carries the error code, so
                        // receivers must check both. Any exception the receiver throws is caught
                        // and printed below rather than propagated.
                        AlertGetRequest.this.callback.OnCompleteCallback(json, status);
                    } else {
                        AlertGetRequest.this.callback.OnCompleteCallback(null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.method(AQuery.METHOD_GET));
    }

    public interface AlertGETRequestCallback {
        void OnCompleteCallback(JSONObject json, AjaxStatus status);
    }

}
