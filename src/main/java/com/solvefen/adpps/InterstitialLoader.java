package com.solvefen.adpps;

import android.app.Activity;

import com.solvefen.adpps.a.AdListener;
import com.solvefen.adpps.a.a.TappxAd;

/**
 * Loads an interstitial for one activity and tells its listener how the load ended.
 */
public class InterstitialLoader {
    private final Activity activity;
    private AdListener listener;

    private InterstitialLoader(Activity activity) {
        this.activity = activity;
    }

    public static InterstitialLoader create(Activity activity) {
        return new InterstitialLoader(activity);
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Each load makes a new TappxAd that takes the listener at this point, so setListener has to
     * come before load.
     */
    public void load() {
        TappxAd ad = new TappxAd();
        ad.adListener = listener;
        ad.load(activity);
    }
}
