package com.solvefen.adpps.d;

import android.content.Context;

import com.solvefen.adpps.d.a.TappxKeys;

/**
 * Holds the keys that the app hands in at its start.
 */
public class AdKeys {
    private static Object keys;

    public static void set(Object appKeys) {
        keys = appKeys;
    }

    /**
     * The Tappx key holder, or null when no keys holding one were handed in.
     */
    public static TappxKeys tappxKeys(Context context) {
        // Keys that don't implement TappxKeys, or no keys set at all, give null, which callers
        // must handle.
        return keys instanceof TappxKeys ? (TappxKeys) keys : null;
    }
}
