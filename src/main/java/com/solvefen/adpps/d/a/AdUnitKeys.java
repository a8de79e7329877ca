package com.solvefen.adpps.d.a;

/**
 * Ad keys the app hands to the ad helper.
 */
public interface AdUnitKeys {
    String interstitialKey();
    String bannerKey();
}
