/*
 * Sends an asynchronous GET for the routes serving a stop as soon as it is constructed, using
 * AQuery. The JSON response and AQuery's status go to the callback passed in.
 */
package com.syvilix.miamimetro_app.dashboard.fragment.stop.number.server;

import android.content.Context;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

public class SearchByStopGetRequest {

    public static final String BASE_URL = "http://stops-service.example/api/";
    String URL;
    private SearchByStopGETRequestCallback callback;

    public interface SearchByStopGETRequestCallback{
        void OnCompleteCallback(JSONObject jsonObject, AjaxStatus status);
    }

    /**
     * The request starts in the constructor, so creating an instance is enough to send it.
     */
    public SearchByStopGetRequest(Context context, String stopID, SearchByStopGETRequestCallback callback) {
        AQuery aQuery = new AQuery(context);
        this.callback = callback;
        // Stop ID "123" gives BASE_URL + "BusStopRoutes.json?StopID=123".
        URL = BASE_URL+"BusStopRoutes.json?StopID="+stopID;

        // The anonymous callback runs once the response has been parsed as a JSONObject.
        aQuery.ajax(URL, JSONObject.class, new AjaxCallback<JSONObject>(){

            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                Log.e("URL IS searchh", ""+url);
                try {
                    if (SearchByStopGetRequest.this.callback != null)
                    {
                        // The status lets the receiver check the HTTP result.
                        SearchByStopGetRequest.this.callback.OnCompleteCallback(object, status);

                    }else {
                        SearchByStopGetRequest.this.callback.OnCompleteCallback(null,null);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }.method(AQuery.METHOD_GET));
    }
}
