package com.solvefen.adpps.a;

import android.content.Context;
import android.view.View;

import io.reactivex.Observable;

/**
 * An ad format: load(Context) loads it and reports to adListener, loadAsObservable(Context) loads
 * it as an Observable, show() shows it, and a format with an inline view reports hasView() true and
 * gives it in getView().
 */
public abstract class AdFormat {
    public String adName;
    /**
     * Callers set this before load(Context); InterstitialLoader does so right before it calls
     * load.
     */
    public AdListener adListener;

    public abstract void show();

    public abstract View getView();

    public abstract void load(Context context);

    public abstract void b(Context context);

    public abstract boolean hasView();

    public abstract Observable<AdFormat> loadAsObservable(Context context);

    public abstract Observable<View> viewAsObservable(Context context);
}
