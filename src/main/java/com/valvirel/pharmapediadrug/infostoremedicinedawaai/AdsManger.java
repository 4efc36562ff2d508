package com.valvirel.pharmapediadrug.infostoremedicinedawaai;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/**
 * Facebook Audience Network ads over the application context: the banner that takes the place of
 * a failed AdMob banner, and an interstitial shown once it has loaded.
 */
public class AdsManger {
    // Placeholders: no real placement ids.
    private static final String BANNER_PLACEMENT_ID = "BANNER_PLACEMENT_ID";
    private static final String INTERSTITIAL_PLACEMENT_ID = "INTERSTITIAL_PLACEMENT_ID";

    private static AdsManger instance;
    private final Context context;

    private AdsManger(Context context) {
        this.context = context;
    }

    public static AdsManger getInstance(Context context) {
        if (instance == null) {
            instance = new AdsManger(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Adds a banner of the given size to the container with this id inside rootView, and loads it.
     */
    public void loadFbBannerAd(AdSize adSize, int containerId, View rootView) {
        ViewGroup container = rootView.findViewById(containerId);
        AdView adView = new AdView(context, BANNER_PLACEMENT_ID, adSize);
        container.addView(adView);
        adView.loadAd();
    }

    public void showAds() {
        final InterstitialAd interstitialAd = new InterstitialAd(context, INTERSTITIAL_PLACEMENT_ID);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd();
    }
}
