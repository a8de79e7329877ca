package com.solvefen.adpps.a;

import android.content.Context;
import android.view.View;

import io.reactivex.Observable;

/**
 * An ad format: a(Context) loads it and reports to adListener, c(Context) loads it as an
 * Observable, b() shows it, and a format with an inline view reports d() true and gives it in c().
 */
public abstract class AdFormat {
    public String adName;
    public AdListener adListener;

    public abstract void b();

    public abstract View c();

    public abstract void a(Context context);

    public abstract void b(Context context);

    public abstract boolean d();

    public abstract Observable<AdFormat> c(Context context);

    public abstract Observable<View> d(Context context);
}
