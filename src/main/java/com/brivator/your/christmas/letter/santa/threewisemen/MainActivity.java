package com.brivator.your.christmas.letter.santa.threewisemen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.solvefen.adpps.ADpps;

import java.io.File;

/**
 * Start screen: hands the ad keys to the ad helper, makes the temp folder that Letter and Foto
 * write into, and opens Menu from its start image.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, which otherwise throws; it and
        // the flags drop the title bar and fill the screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        ADpps.init(new Claves());
        // mkdirs returns false when the folder already exists, and that result is ignored; Letter
        // makes the folder again if it is gone later.
        new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.carpetaTemp)).mkdirs();

        ImageView start = findViewById(R.id.iv_start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Menu.class));
                // Finishing the start screen keeps it out of the back stack, so Menu's back has to
                // start MainActivity anew.
                finish();
            }
        });
    }
}
