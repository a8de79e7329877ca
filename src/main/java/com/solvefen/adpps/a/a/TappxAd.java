/*
 * TappxAd adapts a Tappx interstitial to the adpps AdFormat contract, with two ways to load it.
 * load(Context) reports to adListener through onLoaded or onError. loadAsObservable defers to
 * loadObservable, which emits the ad once it has loaded and otherwise completes empty. Both store
 * the interstitial in tappxInterstitial, which show() uses. Both cast the context to Activity.
 */
package com.solvefen.adpps.a.a;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.solvefen.adpps.a.AdFormat;
import com.solvefen.adpps.d.AdKeys;
import com.solvefen.adpps.d.a.TappxKeys;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxInterstitial;
import com.tappx.sdk.android.TappxInterstitialListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

/**
 * Interstitial-only Tappx format. getView() and viewAsObservable(Context) return null because there
 * is no inline view, and hasView() reports false.
 */
public class TappxAd extends AdFormat {
    /**
     * Assigned by either load path, and each load replaces the previous instance.
     */
    TappxInterstitial tappxInterstitial;
    public TappxAd() {
        super();
        // adName is the identifier passed with every listener callback.
        this.adName = "tappx";
    }

    @Override
    public void show() {
        // Does nothing until load(Context) or loadObservable has created the interstitial. Calling
        // it earlier is a silent no-op.
        if (tappxInterstitial!=null)
            tappxInterstitial.show();
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void load(Context context) {
        Logger.e("Load Tappx");
        TappxKeys data = AdKeys.tappxKeys(context);
        // When no Tappx keys are available, the error callback fires with a null ad and nothing is
        // loaded.
        if (data==null) {
            if (adListener != null) {
                adListener.onError(null, adName);
            }
        } else {
            Logger.e("Tappx with "+data.key_tappx());
            // The context must be an Activity, or this cast throws ClassCastException.
            tappxInterstitial = new TappxInterstitial((Activity) context, data.key_tappx());
            tappxInterstitial.setListener(new TappxInterstitialListener() {
                @Override
                public void onInterstitialLoaded(TappxInterstitial interstitial) {
                    // adListener is read when the callback fires, so a listener set after load()
                    // still receives the result.
                    if (adListener != null)
                        adListener.onLoaded(TappxAd.this, adName);
                }

                @Override
                public void onInterstitialLoadFailed(TappxInterstitial interstitial, TappxAdError error) {
                    Logger.e(error.name()+" | "+error.toString());
                    if (adListener != null)
                        adListener.onError(null, adName);
                }

                @Override
                public void onInterstitialShown(TappxInterstitial interstitial) {

                }

                @Override
                public void onInterstitialClicked(TappxInterstitial interstitial) {

                }

                @Override
                public void onInterstitialDismissed(TappxInterstitial interstitial) {

                }
            });
            // loadAd starts the request, and the outcome arrives later through the listener set
            // above.
            tappxInterstitial.loadAd();
        }
    }

    @Override
    public void b(Context context) {

    }

    @Override
    public boolean hasView() {
        return false;
    }

    @Override
    public Observable<AdFormat> loadAsObservable(Context context) {
        // Observable.create runs TappxOnSubscribe with this ad and context for each subscription,
        // so nothing loads until something subscribes.
        return Observable.create(TappxOnSubscribe.create(this, context));
    }

    // Loads the interstitial and reports the result through the emitter
    static void loadObservable(TappxAd ad, Context context, ObservableEmitter<AdFormat> emitter) throws Exception {
        Logger.e("Load Tappx");
        try {
            TappxKeys data = AdKeys.tappxKeys(context);
            // A null configuration means no interstitial, so the stream completes empty.
            if (data == null) {
                emitter.onComplete();
            } else {
                Logger.e("Tappx with " + data.key_tappx());
                ad.tappxInterstitial = new TappxInterstitial((Activity) context, data.key_tappx());
                ad.tappxInterstitial.setListener(new TappxInterstitialListener() {
                    @Override
                    public void onInterstitialLoaded(TappxInterstitial interstitial) {
                        Logger.e("Tappx loaded");
                        // On success only onNext is called, so the stream stays open after the ad
                        // is emitted.
                        emitter.onNext(ad);
                    }

                    @Override
                    public void onInterstitialLoadFailed(TappxInterstitial interstitial, TappxAdError error) {
                        Logger.e(error.name() + " | " + error.toString());
                        Logger.e("Tappx error");
                        // A load failure completes the stream rather than signalling an error, so
                        // subscribers simply see no item.
                        emitter.onComplete();
                    }

                    @Override
                    public void onInterstitialShown(TappxInterstitial interstitial) {

                    }

                    @Override
                    public void onInterstitialClicked(TappxInterstitial interstitial) {

                    }

                    @Override
                    public void onInterstitialDismissed(TappxInterstitial interstitial) {

                    }
                });
                ad.tappxInterstitial.loadAd();
            }
        } catch (Exception e) {
            // Any exception, including a failed Activity cast, also ends the stream empty instead
            // of with an error.
            emitter.onComplete();
        }
    }

    @Override
    public Observable<View> viewAsObservable(Context context) {
        return null;
    }
}
