package com.solvefen.adpps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.solvefen.adpps.a.a.TappxAd;
import com.solvefen.adpps.a.AdFormat;
import com.solvefen.adpps.a.AdListener;
import com.solvefen.adpps.d.AdKeys;

/**
 * The ad helper that the screens call: keys, banner, interstitials, and a counter of back
 * navigations that asks for an interstitial every BACKS_PER_AD of them.
 */
public class ADpps {
    /**
     * With 3, the interstitial comes on the 3rd, 6th, 9th back and so on since the last reset.
     */
    static final int BACKS_PER_AD = 3;
    private static int counter;

    /**
     * Hands in the app's keys, which the ad formats read through AdKeys.
     */
    public static void init(Object keys) {
        AdKeys.set(keys);
    }

    /**
     * Places the inline view of the ad format in the banner slot; a format without one (Tappx is
     * interstitial-only) leaves the slot hidden.
     */
    public static void banner(Activity activity, LinearLayout view) {
        AdFormat ad = new TappxAd();
        if (ad.hasView()) {
            view.addView(ad.getView());
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Loads one interstitial and shows it when it arrives.
     */
    public static void interstitial(Activity activity) {
        InterstitialLoader loader = InterstitialLoader.create(activity);
        loader.setListener(new AdListener() {
            @Override
            public void onLoaded(AdFormat ad, String message) {
                ad.show();
            }

            // A failed load is dropped, and the navigation has already gone on without the ad.
            @Override
            public void onError(Throwable error, String message) {
            }
        });
        loader.load();
    }

    /**
     * Starts the target, counts this back, asks for an ad on every BACKS_PER_AD-th one, then
     * finishes the screen being left. Example: counts 1 and 2 show nothing, and count 3 loads an
     * interstitial.
     */
    public static void onBackActivity(Activity from, Class<?> to, Bundle extras) {
        Intent intent = new Intent(from, to);
        if (extras != null) {
            intent.putExtras(extras);
        }
        from.startActivity(intent);
        counter++;
        if (counter % BACKS_PER_AD == 0) {
            interstitial(from);
        }
        // Finishing after the start keeps the screen being left out of the back stack.
        from.finish();
    }

    /**
     * Resets the count, so the next ad comes only after three more backs.
     */
    public static void cleanCounter(Activity activity) {
        counter = 0;
    }

    public static void destroy() {
        counter = 0;
    }
}
