// Stand-in for the Google Mobile Ads banner view. The ad service is not rebuilt here; the app only
// declares fields of this type, so a plain View is enough to compile and run.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }
}
