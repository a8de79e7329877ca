package com.solvefen.adpps;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * The screens' base activity: places the banner in a view of their layout.
 */
public class ActivityADpps extends Activity {

    public void setBanner(int id) {
        ADpps.banner(this, (LinearLayout) findViewById(id));
    }
}
