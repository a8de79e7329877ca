package com.solvefen.adpps;

import android.app.Activity;

import com.solvefen.adpps.a.a.TappxAd;
import com.solvefen.adpps.a.c;

/**
 * Loads an interstitial for one activity and tells its listener how the load ended.
 */
public class f {
    private final Activity activity;
    private c listener;

    private f(Activity activity) {
        this.activity = activity;
    }

    public static f a(Activity activity) {
        return new f(activity);
    }

    public void a(c listener) {
        this.listener = listener;
    }

    public void a() {
        TappxAd ad = new TappxAd();
        ad.adListener = listener;
        ad.a(activity);
    }
}
