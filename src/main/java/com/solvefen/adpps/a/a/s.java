package com.solvefen.adpps.a.a;

import android.content.Context;

import com.solvefen.adpps.a.b;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Loads a TappxAd for each subscriber, emitting through TappxAd.loadObservable.
 */
public class s implements ObservableOnSubscribe<b> {
    private final TappxAd ad;
    private final Context context;

    private s(TappxAd ad, Context context) {
        this.ad = ad;
        this.context = context;
    }

    public static s a(TappxAd ad, Context context) {
        return new s(ad, context);
    }

    @Override
    public void subscribe(ObservableEmitter<b> emitter) throws Exception {
        TappxAd.loadObservable(ad, context, emitter);
    }
}
