package com.solvefen.adpps;

import android.app.Activity;

/**
 * The screens' base activity: places the banner in a view of their layout.
 */
public class ActivityADpps extends Activity {

    /**
     * setContentView must run first, or findViewById gives null; the id must name a LinearLayout.
     */
    public void setBanner(int id) {
        ADpps.banner(this, findViewById(id));
    }
}
