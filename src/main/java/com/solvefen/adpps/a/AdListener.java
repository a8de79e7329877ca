package com.solvefen.adpps.a;

/**
 * Told how a load of an ad format ended.
 */
public interface AdListener {
    /**
     * The loaded format is passed in, so the listener can call show() on it, as ADpps does.
     */
    void onLoaded(AdFormat ad, String message);

    void onError(Throwable error, String message);
}
