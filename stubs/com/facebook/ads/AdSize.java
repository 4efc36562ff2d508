// Stand-in for the Facebook Audience Network SDK's banner sizes (com.facebook.android:
// audience-network-sdk), which no registry here serves.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_90
}
