/*
 * Sends an asynchronous AQuery GET for bus service updates and hands the parsed JSON body and
 * AjaxStatus to a ServiceGETRequestCallback. The request is issued from the constructor, so
 * creating an instance is the whole call, and the result arrives later on the callback.
 */
package com.syvilix.miamimetro_app.dashboard.alert.service.server;

import android.content.Context;
import android.util.Log;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import org.json.JSONObject;

public class ServiceBusGetRequest {


    public static final String BASE_URL = "http://routes-api.example/api/";
    public static final String ALERTS_URL= BASE_URL+"ServiceUpdates.json/?Bus";
    private ServiceGETRequestCallback callback;





    public ServiceBusGetRequest(Context mContext,String aId,ServiceGETRequestCallback serviceCallback){
        AQuery androidQuery = new AQuery(mContext);
        this.callback=serviceCallback;

        // The id is appended directly after the query text, so an id of "12" gives a URL ending in
        // "?Bus12".
        String url = ALERTS_URL +aId ;
        androidQuery.ajax(url, JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject object, AjaxStatus status) {
                try {
                    Log.e("url alert ",url);
                    if(callback!=null) {
                        callback.OnCompleteCallback(object, status);
                    }else
                        callback.OnCompleteCallback(null,null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.method(AQuery.METHOD_GET));
    }



    public interface ServiceGETRequestCallback {

        void OnCompleteCallback(JSONObject aJsonObject,AjaxStatus aAjaxStatus);
    }

}
