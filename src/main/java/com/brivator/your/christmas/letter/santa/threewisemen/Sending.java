/*
 * Plays the sending sequence for a finished letter. The letter image, chosen by "destinatario",
 * bounces, then runs the carta and carta3 animations as the mailbox layer appears. A stamp
 * matching the recipient then shows with a sleigh sound, and Menu opens. The steps after the
 * bounce are chained with Handler.postDelayed, and activity_viva gates the later ones so a back
 * press stops them. The MediaPlayer is released on completion, after one second, in onStop, in
 * onDestroy and on back, whichever comes first.
 */
package com.brivator.your.christmas.letter.santa.threewisemen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.easyandroidanimations.library.AnimationListener;
import com.easyandroidanimations.library.BounceAnimation;
import com.solvefen.adpps.ADpps;

public class Sending extends Activity {

    ImageView carta;
    Animation animacion_carta;
    LinearLayout capa_buzon2, sello;
    SharedPreferences prefe;
    /**
     * True from onCreate until a back press or the end of the sound. Each delayed step checks it
     * before starting the sound or opening Menu.
     */
    boolean activity_viva;

    MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sending);

        ADpps.cleanCounter(this);
        ADpps.banner(this, findViewById(R.id.banner));

        prefe = PreferenceManager.getDefaultSharedPreferences(this);

        // Buzon
        capa_buzon2 = findViewById(R.id.capa_buzon2);
        capa_buzon2.setVisibility(View.GONE);

        sello = findViewById(R.id.capa_sello);
        sello.setVisibility(View.GONE);

        activity_viva = true;

        carta = findViewById(R.id.iv_carta);
        carta.setVisibility(View.GONE);
        // A missing key reads as 1, so without a stored recipient the Santa letter is shown.
        if (prefe.getInt("destinatario",1) == 1)
            carta.setImageResource(R.mipmap.carta_santa_2);
        else
            carta.setImageResource(R.mipmap.carta_reyes_2);

        coloca_y_anima();

    }

    private void coloca_y_anima() {
        carta.setVisibility(View.VISIBLE);

        // Timed from the start of the bounce: the bounce lasts 800 ms, the mailbox appears 300 ms
        // later (about 1100 ms), the stamp 3000 ms after that (about 4100 ms) and Menu at about
        // 7100 ms, unless the sound completes first.
        new BounceAnimation(carta)
                .setBounceDistance(50)
                .setDuration(800)
                .setListener(new AnimationListener() {
                    @Override
                    public void onAnimationEnd(com.easyandroidanimations.library.Animation animation) {
                        animacion_carta = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.carta);
                        carta.startAnimation(animacion_carta);

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                capa_buzon2.setVisibility(View.VISIBLE);
                                // Starting carta3 on the same view replaces the carta animation
                                // begun 300 ms earlier.
                                animacion_carta = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.carta3);
                                carta.startAnimation(animacion_carta);

                                if (activity_viva)
                                    sello_enviado();
                            }
                        }, 300);
                    }
                })
                .animate();
    }

    private void sello_enviado() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (prefe.getInt("destinatario", 1) == 1) {
                    sello.setBackgroundDrawable(getResources().getDrawable(R.mipmap.sello_santa));
                } else {
                    sello.setBackgroundDrawable(getResources().getDrawable(R.mipmap.sello_reyes));
                }
                sello.setVisibility(View.VISIBLE);

                if (activity_viva)
                    sonido();

                Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again at run time because a back press during the three-second
                        // wait clears the flag, and Menu must not open after the user has left.
                        if (activity_viva) {
                            startActivity(new Intent(Sending.this, Menu.class));
                            finish();
                        }
                    }
                }, 3000);
            }
        }, 3000);
    }

    private void sonido() {
        // MediaPlayer.create prepares the player, and its prepared event reaches this thread's
        // looper afterwards, so the listener set below still starts playback.
        player = MediaPlayer.create(this, R.raw.trineo);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (player != null) {
                    player.release();
                    player = null;
                }
                // Menu opens once: the delayed step that would open it again does nothing.
                activity_viva = false;
                startActivity(new Intent(Sending.this, Menu.class));
                finish();
            }
        });
        // Safeguard
        Handler handler = new Handler();
        // Releases the player 1000 ms after it is created and nulls the field, so the later
        // release checks in onStop, onDestroy and onBackPressed skip it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (player != null) {
                    player.release();
                    player = null;
                }
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
        ADpps.destroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releasing in onStop frees the player as soon as the screen is hidden. The null check
        // avoids a second release of one already freed.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cleared so the pending delayed steps neither start the sound nor open Menu after
        // leaving.
        activity_viva = false;
        if (player != null) {
            player.release();
            player = null;
        }
        ADpps.onBackActivity(this, Toys.class, null);
    }
}
