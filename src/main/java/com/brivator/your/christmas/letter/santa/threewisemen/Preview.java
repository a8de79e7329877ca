/*
 * Shows the letter image saved at Letter.rutaLetter, decoded into the carta view, with a send
 * button that opens Sending and finishes. If a File cannot be built from that path, a toast
 * appears and Letter reopens 200 ms later. Back runs the default handling, then
 * ADpps.onBackActivity toward Toys.
 */
package com.brivator.your.christmas.letter.santa.threewisemen;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.solvefen.adpps.ADpps;
import com.solvefen.adpps.ActivityADpps;

import java.io.File;

public class Preview extends ActivityADpps {

    ImageView send;
    private ImageView carta;
    SharedPreferences prefe;
    File archivo;
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_preview);
        setBanner(R.id.banner);

        carta = findViewById(R.id.iv_letter);

        try {
            // new File throws NullPointerException for a null path. That case leaves archivo null,
            // which the decode below checks.
            archivo = new File(Letter.rutaLetter);
        }catch (Exception e){
            Toast.makeText(getApplicationContext(), "Sorry, the letter has not been saved", Toast.LENGTH_SHORT).show();
            Handler handler = new Handler();
            // The return to Letter is posted to run later on the main thread, so the rest of
            // onCreate still runs first, including the send button setup.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(Preview.this, Letter.class));
                    finish();
                }
            }, 200);
        }


        send = findViewById(R.id.iv_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Preview.this, Sending.class));
                finish();
            }
        });

        BitmapFactory.Options options = new BitmapFactory.Options();
        // ARGB_8888 uses four bytes per pixel, so a 1080 by 1920 letter takes 1080 × 1920 × 4 =
        // 8,294,400 bytes in memory.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // decodeFile returns null when the file is missing or unreadable, and setImageBitmap then
        // leaves the view blank.
        // With no path at all, the catch above has already sent the user back to the editor.
        if (archivo != null) {
            bitmap = BitmapFactory.decodeFile(archivo.getAbsolutePath(), options);
            carta.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ADpps.onBackActivity(this, Toys.class, null);
    }
}
