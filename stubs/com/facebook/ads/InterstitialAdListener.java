// Stand-in for the Facebook Audience Network SDK's interstitial listener (com.facebook.android:
// audience-network-sdk), which no registry here serves.
package com.facebook.ads;

public interface InterstitialAdListener {
    void onAdLoaded();
}
