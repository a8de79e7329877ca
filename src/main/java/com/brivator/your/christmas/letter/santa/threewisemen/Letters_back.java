/*
 * Offers four letter templates. Tapping one of the first three stores its number (1 to 3) under
 * "letter" in the default shared preferences, opens Letter and finishes this screen. The fourth
 * stays locked until the "visto_video" flag is true. While it is locked, a tap shows a popup whose
 * watch button either plays a loaded rewarded video, which sets the flag in onRewarded, or sets
 * the flag at once after an interstitial when no video is loaded. The rewarded ad is created at
 * the end of onCreate, and onResume, onPause and onDestroy pass the lifecycle on to it.
 */
package com.brivator.your.christmas.letter.santa.threewisemen;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.solvefen.adpps.ADpps;
import com.solvefen.adpps.ActivityADpps;

public class Letters_back extends ActivityADpps implements View.OnClickListener, RewardedVideoAdListener{

    int secondsInCountdown;
    /**
     * Default shared preferences. It holds the "visto_video" unlock flag, read on create and on
     * each tap of the fourth letter, and the chosen "letter" number, written before Letter opens.
     */
    private SharedPreferences prefe;
    private ImageView letter1, letter2, letter3, letter4, emer_watch, emer_back;
    /**
     * Popup layer for the locked fourth letter. It is hidden on create and shown only from
     * onClick. Its back button, a back press, the watch button or a reward hides it again.
     */
    LinearLayout emergente;
    private RewardedVideoAd mRewardedVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to run before setContentView, because the platform throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_letters);
        setBanner(R.id.banner);

        prefe = PreferenceManager.getDefaultSharedPreferences(this);

        emergente = findViewById(R.id.capa_emergente);
        emergente.setVisibility(View.GONE);

        emer_back = findViewById(R.id.iv_back);
        emer_watch = findViewById(R.id.iv_watch);
        emer_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an active, connected network the popup stays open and only a toast
                // appears, so the flag cannot be set offline.
                if (isInternetAllowed(Letters_back.this)) {
                    emergente.setVisibility(View.GONE);
                    if (mRewardedVideoAd.isLoaded()) {
                        mRewardedVideoAd.show();
                    } else {
                        // With no rewarded ad loaded yet, the letter is unlocked immediately, an
                        // interstitial is shown and a fresh load is requested for next time.
                        prefe.edit().putBoolean("visto_video",true).commit();
                        ADpps.interstitial(Letters_back.this);
                        loadRewardedVideoAd(false);
                        letter4.setImageResource(R.mipmap.letter_4);
                    }
                }else {
                    Toast.makeText(Letters_back.this, "You can't unlock this item without internet connection", Toast.LENGTH_LONG).show();
                }
            }
        });

        emer_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emergente.setVisibility(View.GONE);
            }
        });

        // Both static fields of Letter are emptied each time this screen is created, so a path or
        // text left from an earlier letter is not carried into the new one.
        Letter.rutaLetter = "";
        Letter.textoLetter = "";

        /*****  Controles emergente *****/
        emergente = findViewById(R.id.capa_emergente);
        emergente.setVisibility(View.GONE);

        emer_watch = findViewById(R.id.iv_watch);
        emer_back = findViewById(R.id.iv_back);

        letter1 = findViewById(R.id.iv_letter1); letter1.setOnClickListener(this);
        letter2 = findViewById(R.id.iv_letter2); letter2.setOnClickListener(this);
        letter3 = findViewById(R.id.iv_letter3); letter3.setOnClickListener(this);
        letter4 = findViewById(R.id.iv_letter4); letter4.setOnClickListener(this);
        // A missing key reads as false, so on a first run the fourth letter shows its locked
        // image.
        if (prefe.getBoolean("visto_video",false))
            letter4.setImageResource(R.mipmap.letter_4);
        else
            letter4.setImageResource(R.mipmap.letter_4_bloq);

        // This must stay in onCreate: onResume runs next and calls resume on mRewardedVideoAd,
        // which is null until this creates it.
        setVideoRewards();
    }

    /*****  Comprobar conexión *****/
    private boolean isInternetAllowed(Activity act){
        // Returns true only when an active network exists and reports both available and
        // connected. With no active network, getActiveNetworkInfo gives null and the result is
        // false.
        ConnectivityManager cm = (ConnectivityManager)act.getSystemService(act.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
    }

    /*****************************************************************************************************
     *****                                          VIDEO AD                                       *****
     ******************************************************************************************************/
    private void setVideoRewards(){
        // Initializes the ads library, takes the rewarded video instance, registers this activity
        // as its listener and forces a load. onRewarded calls it again after a reward.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd(true);
    }
    private void loadRewardedVideoAd(boolean status) {
        // status true forces a request even if an ad is already loaded. false skips the request
        // while one is loaded, so the close callback and the watch button never replace a ready
        // ad.
        if (!mRewardedVideoAd.isLoaded() || status) {
            mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
        }
    }
    // Rewarded Video Ad Listener
    @Override public void onRewardedVideoAdLoaded() { }
    @Override public void onRewardedVideoAdOpened() { }
    @Override public void onRewardedVideoStarted() { }
    @Override public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd(false);
    }
    @Override public void onRewardedVideoAdLeftApplication() { }
    @Override public void onRewardedVideoAdFailedToLoad(int i) { }
    @Override public void onRewarded(RewardItem reward) {
        // commit writes the flag synchronously, so the unlock is stored before the icon changes.
        // onCreate and onClick read the same key.
        prefe.edit().putBoolean("visto_video",true).commit();
        letter4.setImageResource(R.mipmap.letter_4);
        emergente.setVisibility(View.GONE);
        setVideoRewards();
    }
    // Video Life Cycle
    @Override public void onResume() {
        mRewardedVideoAd.resume(this);
        super.onResume();
    }
    @Override public void onPause() {
        mRewardedVideoAd.pause(this);
        super.onPause();
    }
    @Override public void onDestroy() {
        mRewardedVideoAd.destroy(this);
        super.onDestroy();
    }


    /*****************************************************************************************************
     *****                                           BACK                                          *****
     ******************************************************************************************************/
    @Override
    public void onBackPressed() {
        // A back press first closes the popup if it is showing. Only with the popup hidden does it
        // leave for Data through ADpps.onBackActivity.
        if (emergente.getVisibility() == View.VISIBLE)
            emergente.setVisibility(View.GONE);
        else
            ADpps.onBackActivity(this, Data.class, null);
    }

    /*****************************************************************************************************
     *****                                      ONCLICKS                                           *****
     ******************************************************************************************************/
    @Override
    public void onClick(View view) {
        // Each template finishes this screen after starting Letter, so this screen is no longer on
        // the back stack. Letter 4 opens only once unlocked; otherwise the popup appears.
        switch (view.getId()) {
            case R.id.iv_letter1:
                prefe.edit().putInt("letter", 1).commit();
                startActivity(new Intent(this, Letter.class));
                finish();
                break;

            case R.id.iv_letter2:
                prefe.edit().putInt("letter", 2).commit();
                startActivity(new Intent(this, Letter.class));
                finish();
                break;

            case R.id.iv_letter3:
                prefe.edit().putInt("letter", 3).commit();
                startActivity(new Intent(this, Letter.class));
                finish();
                break;

            case R.id.iv_letter4:
                if (!prefe.getBoolean("visto_video",false)) {
                    emergente.setVisibility(View.VISIBLE);
                }else {
                    prefe.edit().putInt("letter", 4).commit();
                    startActivity(new Intent(this, Letter.class));
                    finish();
                }
                break;
        }
    }
}
