package com.solvefen.adpps.d;

import android.content.Context;

import com.solvefen.adpps.d.a.g;

/**
 * Holds the keys that the app hands in at its start.
 */
public class a_2 {
    private static Object keys;

    public static void a(Object appKeys) {
        keys = appKeys;
    }

    /**
     * The Tappx key holder, or null when no keys holding one were handed in.
     */
    public static g e(Context context) {
        return keys instanceof g ? (g) keys : null;
    }
}
