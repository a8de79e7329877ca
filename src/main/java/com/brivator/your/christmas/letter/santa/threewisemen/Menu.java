/*
 * Start menu that picks the letter's recipient. Each of two buttons stores "destinatario" (1 or 2)
 * in the default shared preferences, opens Data and finishes the menu. Every creation also resets
 * the "foto" flag to false. Back goes to MainActivity through ADpps.onBackActivity instead of the
 * default back handling.
 */
package com.brivator.your.christmas.letter.santa.threewisemen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.solvefen.adpps.ADpps;
import com.solvefen.adpps.ActivityADpps;

public class Menu extends ActivityADpps {

    SharedPreferences prefe;
    private ImageView bt_santa;
    private ImageView bt_wises;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_menu);

        setBanner(R.id.banner);

        prefe = PreferenceManager.getDefaultSharedPreferences(this);
        prefe.edit().putBoolean("foto", false).commit();

        bt_santa = findViewById(R.id.iv_bt1);
        bt_santa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending reads this key with a default of 1. It shows the Santa letter and stamp
                // for 1 and the other set for any other value.
                prefe.edit().putInt("destinatario", 1).commit();
                startActivity(new Intent(Menu.this, Data.class));
                // finish() removes the menu from the back stack. The commit above has already
                // written the choice before Data starts.
                finish();
            }
        });

        bt_wises = findViewById(R.id.iv_bt2);
        bt_wises.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prefe.edit().putInt("destinatario", 2).commit();
                startActivity(new Intent(Menu.this, Data.class));
                finish();
            }
        });
    }

    /*****************************************************************************************************
     *****                                           BACK                                          *****
     ******************************************************************************************************/
    @Override
    public void onBackPressed() {
        ADpps.onBackActivity(this, MainActivity.class, null);
    }

}
