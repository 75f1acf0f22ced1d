/*
 * Sends an HTTP GET to the OpenWeatherMap current-weather endpoint for one city, through AQuery,
 * as soon as the object is constructed. The caller's WeatherGETRequestCallback is kept in a field.
 * The anonymous AjaxCallback reads that field once the response arrives and passes it the parsed
 * JSON and the AjaxStatus.
 */
package com.syvilix.miamimetro_app.dashboard.server;

import android.content.Context;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

/**
 * API Class for Weather GET REQUEST into server
 */
public class WeatherRequest {

    private WeatherGETRequestCallback callback;
    public static final String WEATHER_URL1 = "http://api.openweathermap.org/data/2.5/weather?q=";
    public static final String WEATHER_URL2 = "&appid=";

    public WeatherRequest(final Context context, final String cityname, final String appKey, final WeatherGETRequestCallback getCallback) {

        AQuery aq = new AQuery(context);
        callback = getCallback;
        // cityname and appKey are concatenated without any encoding. A city with spaces, such as
        // "New York", must therefore be encoded by the caller.
        aq.ajax(WEATHER_URL1 + cityname + WEATHER_URL2 + appKey, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                try {
                    // Logs only the base URL and the city; appKey is not part of this message.
                    Log.e("URL is", WEATHER_URL1 + cityname);
                    if (WeatherRequest.this.callback != null) {
                        // json is null when the request fails, with the error code in status.
                        // Exceptions thrown by the receiver are caught and printed, not
                        // propagated.
                        WeatherRequest.this.callback.OnCompleteCallback(json, status);
                    } else {
                        WeatherRequest.this.callback.OnCompleteCallback(null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.method(AQuery.METHOD_GET));
    }

    public interface WeatherGETRequestCallback {
        void OnCompleteCallback(JSONObject json, AjaxStatus status);
    }

}
