// Stand-in for the AdMob SDK's load error (com.google.android.gms:play-services-ads), which no
// registry here serves.
package com.google.android.gms.ads;

public class LoadAdError {
}
