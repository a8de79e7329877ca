package com.solvefen.adpps.a;

/**
 * Told how a load of an ad format ended.
 */
public interface c {
    void onLoaded(b ad, String message);

    void onError(Throwable error, String message);
}
