/*
 * Stand-in for the Tappx SDK's interstitial (an ad service; no registry serves it). No ad server
 * exists here: every load answers NO_FILL through the listener, later on the main looper, and
 * nothing is ever shown.
 */
package com.tappx.sdk.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TappxInterstitial {
    private TappxInterstitialListener listener;

    /**
     * Both arguments are ignored, unlike in the Tappx SDK.
     */
    public TappxInterstitial(Activity activity, String key) {
    }

    public void setListener(TappxInterstitialListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialLoadFailed(TappxInterstitial.this, TappxAdError.NO_FILL);
                }
            }
        });
    }

    public void show() {
    }
}
