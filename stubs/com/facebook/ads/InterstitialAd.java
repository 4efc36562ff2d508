// Stand-in for the Facebook Audience Network SDK's interstitial ad (com.facebook.android:
// audience-network-sdk), which no registry here serves. No ad service runs here: a load never
// fills, so the listener never hears of one and nothing is shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
    }

    public void loadAd() {
    }

    public void show() {
    }
}
