/*
 * Issues one GET request for a JSON array of countries as soon as it is constructed, using
 * AQuery's asynchronous ajax call, and hands the parsed array and request status to the supplied
 * callback. Any exception thrown inside the response handler, including one from the callback
 * itself, is caught and printed rather than passed on.
 */
package com.syvilix.miamimetro_app.dashboard;

import android.content.Context;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONArray;

public class CountryGetRequest {
    public static final String BASE_URL = "http://api.example/api/";
    public static final String ALERTS_URL = "https://countries.example/api/v1/countries.json";

    private ServiceGETRequestCallback callback;

    public interface ServiceGETRequestCallback{
        public void OnCompleteCallback(JSONArray response, AjaxStatus callbackData);
    }

    public CountryGetRequest(Context context, String url, ServiceGETRequestCallback serviceCallback){
        AQuery androidQuery = new AQuery(context);
        this.callback = serviceCallback;
        // AQuery hands over a null json when the request or parsing fails, so callers should check
        // the status before using the array.
        androidQuery.ajax(ALERTS_URL, JSONArray.class, new AjaxCallback<JSONArray>() {
            @Override
            public void callback(String url, JSONArray json, AjaxStatus status) {
                try{
                    Log.e("url alert ",url);

                    if (CountryGetRequest.this.callback != null)
                    {
                        CountryGetRequest.this.callback.OnCompleteCallback(json, status);
                    }
                    else
                    {
                        CountryGetRequest.this.callback.OnCompleteCallback(null, null);
                    }
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
        }.method(AQuery.METHOD_GET));

    }
}
