/*
 * Adapts a TappxAd load to RxJava: each subscription passes the ad, its context and that
 * subscriber's emitter to TappxAd.loadObservable, which does the loading and the emitting.
 */
package com.solvefen.adpps.a.a;

import android.content.Context;

import com.solvefen.adpps.a.AdFormat;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Loads a TappxAd for each subscriber, emitting through TappxAd.loadObservable.
 */
public class TappxOnSubscribe implements ObservableOnSubscribe<AdFormat> {
    private final TappxAd ad;
    private final Context context;

    private TappxOnSubscribe(TappxAd ad, Context context) {
        this.ad = ad;
        this.context = context;
    }

    /**
     * The constructor is private, so instances come only from this factory.
     */
    public static TappxOnSubscribe create(TappxAd ad, Context context) {
        return new TappxOnSubscribe(ad, context);
    }

    @Override
    public void subscribe(ObservableEmitter<AdFormat> emitter) throws Exception {
        TappxAd.loadObservable(ad, context, emitter);
    }
}
