// Stand-in for the Facebook Audience Network SDK's banner view (com.facebook.android:
// audience-network-sdk), which no registry here serves. No ad service runs here: a load never
// fills, so the view stays empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }
}
