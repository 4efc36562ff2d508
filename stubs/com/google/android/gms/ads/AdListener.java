// Stand-in for the AdMob SDK's ad listener (com.google.android.gms:play-services-ads), which no
// registry here serves.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
