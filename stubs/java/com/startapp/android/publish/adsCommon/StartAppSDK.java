// Stand-in for the StartApp ad SDK. The ad service is not rebuilt here: init does nothing, so the
// app starts without ads.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
