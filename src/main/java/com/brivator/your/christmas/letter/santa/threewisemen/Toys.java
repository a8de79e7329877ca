/*
 * Shows a toy-picking screen. Tapping one of sixteen thumbnails looks up the mipmap "toy_N" and
 * loads it into the main toy view, while a "foto" flag in the default shared preferences switches
 * loading to a photo file whose path is stored under "rut". Each load ends in anim, which plays
 * one of two movement animations with a matching sack frame animation and clears "foto", so the
 * photo is shown once and later taps show thumbnails. An interstitial ad is requested on create,
 * and either ad callback sets aux, which onResume needs before it loads a pending photo. Other
 * buttons open the Foto or Preview screens or scroll the thumbnail strip, and back returns to
 * Letter with "cargaLetter" set.
 */
package com.brivator.your.christmas.letter.santa.threewisemen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.solvefen.adpps.ADpps;
import com.solvefen.adpps.InterstitialLoader;
import com.solvefen.adpps.a.AdFormat;
import com.solvefen.adpps.a.AdListener;

import java.util.Random;

/**
 * Registered as the click listener for all sixteen thumbnail views; the other buttons use their
 * own anonymous listeners.
 */
public class Toys extends Activity implements View.OnClickListener{

    ImageView bt_foto, ok, flecha_iz, flecha_de, juguete, saco_efecto, toy_aux;
    ImageView prefef1, prefef2, prefef3, prefef4, prefef5, prefef6, prefef7, prefef8, prefef9, prefef10,
            prefef11, prefef12, prefef13, prefef14, prefef15, prefef16, foto_toy;

    HorizontalScrollView hs_predef;
    /**
     * Points to the same view as juguete once onCreate runs, and each new onCreate replaces it
     * with that instance's view.
     */
    public static ImageView toy;
    /**
     * Fallback path that loadImage uses when no "rut" string is stored in preferences.
     */
    public static  String rutaFoto;
    AnimationDrawable anim_saco;
    AnimationDrawable anim_toy;
    Animation animation;
    /**
     * Resource id of the tapped thumbnail's toy. It is 0 until a thumbnail is tapped, and also 0
     * when getIdentifier finds no mipmap with the requested name.
     */
    int idDrawable=0;
    SharedPreferences prefe;
    private ImageView imv;
    /**
     * Set by either interstitial callback. While it is false, onResume does not load a pending
     * photo.
     */
    private boolean aux=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView or the platform throws, so the title
        // and status bars are removed before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_toys);

        ADpps.banner(this, findViewById(R.id.banner));

        prefe = PreferenceManager.getDefaultSharedPreferences(this);
        hs_predef =findViewById(R.id.hs_predef);
        juguete = findViewById(R.id.iv_juguete);
        // Publishes the toy view through the static field.
        toy = juguete;
        saco_efecto = findViewById(R.id.iv_saco);

        prefef1 = findViewById(R.id.iv_predef1);
        prefef1.setOnClickListener(this);
        prefef2 = findViewById(R.id.iv_predef2);
        prefef2.setOnClickListener(this);
        prefef3 = findViewById(R.id.iv_predef3);
        prefef3.setOnClickListener(this);
        prefef4 = findViewById(R.id.iv_predef4);
        prefef4.setOnClickListener(this);
        prefef5 = findViewById(R.id.iv_predef5);
        prefef5.setOnClickListener(this);
        prefef6 = findViewById(R.id.iv_predef6);
        prefef6.setOnClickListener(this);
        prefef7 = findViewById(R.id.iv_predef7);
        prefef7.setOnClickListener(this);
        prefef8 = findViewById(R.id.iv_predef8);
        prefef8.setOnClickListener(this);
        prefef9 = findViewById(R.id.iv_predef9);
        prefef9.setOnClickListener(this);
        prefef10 = findViewById(R.id.iv_predef10);
        prefef10.setOnClickListener(this);

        prefef11 = findViewById(R.id.iv_predef11);
        prefef11.setOnClickListener(this);
        prefef12 = findViewById(R.id.iv_predef12);
        prefef12.setOnClickListener(this);
        prefef13 = findViewById(R.id.iv_predef13);
        prefef13.setOnClickListener(this);
        prefef14 = findViewById(R.id.iv_predef14);
        prefef14.setOnClickListener(this);
        prefef15 = findViewById(R.id.iv_predef15);
        prefef15.setOnClickListener(this);
        prefef16 = findViewById(R.id.iv_predef16);
        prefef16.setOnClickListener(this);

        bt_foto = findViewById(R.id.iv_foto);
        bt_foto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Toys.this, Foto.class));
                // finish closes this screen after Foto is started, so this instance is not left on
                // the back stack.
                finish();
            }
        });


        ok = findViewById(R.id.iv_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Toys.this, Preview.class));
                finish();
            }
        });

        flecha_iz = findViewById(R.id.iv_flechaIzqPredef);
        flecha_iz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the thumbnail strip 150 pixels left; the right arrow mirrors this with
                // +150.
                hs_predef.smoothScrollBy(-150, 0);
            }
        });

        flecha_de = findViewById(R.id.iv_flechaDerPredef);
        flecha_de.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hs_predef.smoothScrollBy(150, 0);
            }
        });

        foto_toy = findViewById(R.id.iv_foto_toy);

        toy_aux = findViewById(R.id.foto_publi);

        InterstitialLoader loader = InterstitialLoader.create(this);
        loader.setListener(new AdListener() {
            @Override
            public void onLoaded(AdFormat ad, String message) {
                // Only aux is set here; a pending photo is loaded later by onResume, not in this
                // callback.
                ad.show();
                aux=true;
                Log.e("martes","paso 1");
            }

            @Override
            public void onError(Throwable error, String message) {
                // With no ad to show, the pending photo is loaded straight away instead of waiting
                // for onResume.
                aux=true;
                Log.e("martes","paso 2");
                if (prefe.getBoolean("foto", false))
                {
                    loadImage();
                    Log.e("martes","paso 3");
                }


            }
        });

        loader.load();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both flags are needed: "foto" marks a photo still to be shown, and aux marks that the ad
        // request has finished. If resume runs before either ad callback, nothing is loaded here.
        if (prefe.getBoolean("foto", false)&&aux)
        {
            loadImage();
            Log.e("martes","paso 4");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // commit writes the flag synchronously, so it is stored before control passes to the ad
        // helper and Letter.
        prefe.edit().putBoolean("cargaLetter", true).commit();
        ADpps.onBackActivity(this, Letter.class, null);
    }

    @Override
    public void onClick(View v) {
        // Each case maps iv_predefN to the mipmap named toy_N; for example, iv_predef7 gives
        // toy_7.
        switch (v.getId())
        {
            case R.id.iv_predef1:
                idDrawable = getResources().getIdentifier("toy_1", "mipmap", getPackageName());
                break;
            case R.id.iv_predef2:
                idDrawable = getResources().getIdentifier("toy_2", "mipmap", getPackageName());
                break;
            case R.id.iv_predef3:
                idDrawable = getResources().getIdentifier("toy_3", "mipmap", getPackageName());
                break;
            case R.id.iv_predef4:
                idDrawable = getResources().getIdentifier("toy_4", "mipmap", getPackageName());
                break;
            case R.id.iv_predef5:
                idDrawable = getResources().getIdentifier("toy_5", "mipmap", getPackageName());
                break;
            case R.id.iv_predef6:
                idDrawable = getResources().getIdentifier("toy_6", "mipmap", getPackageName());
                break;
            case R.id.iv_predef7:
                idDrawable = getResources().getIdentifier("toy_7", "mipmap", getPackageName());
                break;
            case R.id.iv_predef8:
                idDrawable = getResources().getIdentifier("toy_8", "mipmap", getPackageName());
                break;
            case R.id.iv_predef9:
                idDrawable = getResources().getIdentifier("toy_9", "mipmap", getPackageName());
                break;
            case R.id.iv_predef10:
                idDrawable = getResources().getIdentifier("toy_10", "mipmap", getPackageName());
                break;
            case R.id.iv_predef11:
                idDrawable = getResources().getIdentifier("toy_11", "mipmap", getPackageName());
                break;
            case R.id.iv_predef12:
                idDrawable = getResources().getIdentifier("toy_12", "mipmap", getPackageName());
                break;
            case R.id.iv_predef13:
                idDrawable = getResources().getIdentifier("toy_13", "mipmap", getPackageName());
                break;
            case R.id.iv_predef14:
                idDrawable = getResources().getIdentifier("toy_14", "mipmap", getPackageName());
                break;
            case R.id.iv_predef15:
                idDrawable = getResources().getIdentifier("toy_15", "mipmap", getPackageName());
                break;
            case R.id.iv_predef16:
                idDrawable = getResources().getIdentifier("toy_16", "mipmap", getPackageName());
                break;

        }
        // Runs after every tap. If "foto" is still set, loadImage shows the photo instead of the
        // tapped toy.
        loadImage();
    }

    private void loadImage()
    {
        // Any exception thrown inside this block is swallowed. The view keeps its previous image,
        // no animation starts, and "foto" is cleared so that the next click shows its toy.
        try {
            //sirve para saber si venimos del activity foto
            if (prefe.getBoolean("foto", false))
            {
                //si se puede obtener la imagen y no sale out of memory realizamos lo siguiente
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // decodeFile returns null for a missing or undecodable file, and the getWidth call
                // that follows then throws into the catch below.
                Bitmap bitmap = BitmapFactory.decodeFile(prefe.getString("rut",rutaFoto),options);
                // Halves both sides, so a 1080x1920 photo becomes 540x960. Integer division drops
                // odd remainders (1081 gives 540), and a 1-pixel side becomes 0, which
                // createScaledBitmap rejects, also ending in the catch.
                Bitmap muestra = Bitmap.createScaledBitmap(bitmap,bitmap.getWidth()/2,bitmap.getHeight()/2, false);
                juguete.setImageBitmap(muestra);


                // The photo animation starts 200 ms later on the main thread, while thumbnails
                // animate at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        anim(juguete);
                    }
                }, 200);
            }
            //si no tenemos foto
            else
            {
                // Reached only from onClick, because the other callers invoke loadImage only while
                // "foto" is set; idDrawable therefore comes from the tap just handled.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), idDrawable);
                juguete.setImageBitmap(bitmap);
                anim(juguete);
            }
        }
        catch (Exception e)
        {
            prefe.edit().putBoolean("foto", false).commit();
        }
    }

    private void anim(ImageView imageview){
        Random rand = new Random();
        // n runs from 0 to 99, so each variant has a one-half chance. The same n picks both the
        // movement animation and the sack drawable, which keeps them paired.
        int n = rand.nextInt(100);
        imv=imageview;
        if(n<50){animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move);}
        else {animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move2);}
        imv.startAnimation(animation);


        // Clearing "foto" consumes the photo, so later taps and resumes no longer take the photo
        // branch.
        prefe.edit().putBoolean("foto", false).commit();
        if(n<50){saco_efecto.setImageResource(R.drawable.anim_saco);}
        else {saco_efecto.setImageResource(R.drawable.anim_saco2);}
        // The cast needs anim_saco and anim_saco2 to be frame-animation drawables. The drawable
        // must be set before getDrawable is read and started.
        anim_saco = (AnimationDrawable)saco_efecto.getDrawable();
        anim_saco.start();
    }
}
