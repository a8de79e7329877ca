/*
 * Data is a fullscreen form that collects a name, a year and one of four letter designs, then
 * moves on to Letters_back. A tap on any tick sets the shared flag compor_ok and highlights only
 * that tick. The OK handler reads that flag and both text fields. If any of the three is missing,
 * it shows a warning layer for two seconds. Text sizes scale with the screen width. Back goes
 * through ADpps.onBackActivity to Menu.
 */
package com.brivator.your.christmas.letter.santa.threewisemen;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solvefen.adpps.ADpps;
import com.solvefen.adpps.ActivityADpps;

public class Data extends ActivityADpps implements View.OnClickListener {

    /**
     * The four tick images act as a single-choice group: onClick clears all of them and then marks
     * only the tapped one.
     */
    private ImageView tick1, tick2, tick3, tick4;
    /**
     * compor_ok becomes true on the first tick tap and is not set back to false anywhere in this
     * class.
     */
    boolean compor_ok, campos_rellenos;
    LinearLayout aviso;
    InputMethodManager ip;
    Toast toast;
    private EditText ed_name, ed_year;
    private ImageView ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_data);

        setBanner(R.id.banner);

        aviso = findViewById(R.id.capa_aviso);
        // The warning layer starts hidden. Only the OK handler shows it, and its delayed runnable
        // hides it again.
        aviso.setVisibility(View.GONE);

        // Seleccion christmas letter
        compor_ok = false;
        tick1 = findViewById(R.id.tick_1);
        tick2 = findViewById(R.id.tick_2);
        tick3 = findViewById(R.id.tick_3);
        tick4 = findViewById(R.id.tick_4);

        tick1.setOnClickListener(this);
        tick2.setOnClickListener(this);
        tick3.setOnClickListener(this);
        tick4.setOnClickListener(this);


        // Toma los datos
        ed_name = findViewById(R.id.ed_name);
        ed_year = findViewById(R.id.ed_year);
        ed_name.clearFocus();
        ed_year.clearFocus();

        ok = findViewById(R.id.iv_ok);
        ok.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The check is exact emptiness, so a field holding only spaces counts as filled
                // in.
                if (ed_name.getText().toString().equals("") || ed_year.getText().toString().equals("") || compor_ok == false) {
                    aviso.setVisibility(View.VISIBLE);
                    // Every failed tap posts its own hide after 2000 ms, so a quick second tap can
                    // be hidden early by the first tap's runnable.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            aviso.setVisibility(View.GONE);
                        }
                    }, 2000);
                } else {
                    Intent i = new Intent(Data.this, Letters_back.class);
                    startActivity(i);
                    // Finishing here keeps Data off the back stack once the form is accepted.
                    finish();
                }
            }
        });


        Typeface manuscrita = Typeface.createFromAsset(getAssets(), "BabyDoll.ttf");
        int ancho_pantalla = getResources().getDisplayMetrics().widthPixels;
        // The sizes are in raw pixels from integer division: a 1080 px wide screen gives 1080/18 =
        // 60 px for the name and 1080/9 = 120 px for the year.
        ed_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, ancho_pantalla / 18);
        ed_name.setTypeface(manuscrita);
        ed_name.setTextColor(getResources().getColor(R.color.texto));


        ed_year.setTextSize(TypedValue.COMPLEX_UNIT_PX, ancho_pantalla / 9);
        ed_year.setTypeface(manuscrita);
        ed_year.setTextColor(getResources().getColor(R.color.texto));

    }

    /**
     * Call this only while some view has focus, because the focused view's window token is used to
     * hide the keyboard.
     */
    public void closeSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    @Override
    public void onClick(View v) {
        compor_ok = true;
        tick1.setImageResource(R.mipmap.tick_vacio);
        tick2.setImageResource(R.mipmap.tick_vacio);
        tick3.setImageResource(R.mipmap.tick_vacio);
        tick4.setImageResource(R.mipmap.tick_vacio);

        // Only the four tick views are registered with this listener, so one of the cases always
        // matches.
        switch (v.getId()) {
            case R.id.tick_1:
                tick1.setImageResource(R.mipmap.tick_activo);
                break;
            case R.id.tick_2:
                tick2.setImageResource(R.mipmap.tick_activo);
                break;
            case R.id.tick_3:
                tick3.setImageResource(R.mipmap.tick_activo);
                break;
            case R.id.tick_4:
                tick4.setImageResource(R.mipmap.tick_activo);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Back hands navigation to the ad library, with Menu as the target and no extras.
        ADpps.onBackActivity(Data.this, Menu.class, null);
    }

}
