/*
 * Claves supplies the ad configuration as fixed strings. It does this by implementing six key
 * interfaces from the adpps library, and every method returns a constant literal. The two public
 * constants give the AdMob app ID and ad unit ID.
 */
package com.brivator.your.christmas.letter.santa.threewisemen;

import com.solvefen.adpps.d.a.AdUnitKeys;
import com.solvefen.adpps.d.a.ApplicationKeys;
import com.solvefen.adpps.d.a.DeveloperKeys;
import com.solvefen.adpps.d.a.PlacementKeys;
import com.solvefen.adpps.d.a.TapjoyKeys;
import com.solvefen.adpps.d.a.TappxKeys;

/**
 * Each method returns the same literal on every call. One class serves all six key interfaces, so
 * a single instance can be passed wherever any of them is asked for.
 */
public class Claves implements ApplicationKeys, DeveloperKeys, PlacementKeys, AdUnitKeys, TapjoyKeys, TappxKeys {
    // ID de la APP .
    public static final String APP_ID = "YOUR_ADMOB_APP_ID";
    // ID del Adunit de la APP .
    public static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";

    @Override
    public String applicationKey() {
        return "YOUR_APPLICATION_KEY";
    }

    @Override
    public String clientKey() {
        return "YOUR_CLIENT_KEY";
    }

    @Override
    public String classQuery() {
        return "v3_7_9Apps";
    }

    @Override
    public String developerID() {
        return "YOUR_DEVELOPER_ID";
    }

    @Override
    public String appID() {
        return "YOUR_APP_ID";
    }

    @Override
    public String placement_id() {
        return  "YOUR_PLACEMENT_ID";
    }

    @Override
    public String interstitialKey() {
        return "YOUR_INTERSTITIAL_AD_UNIT_ID";
    }

    @Override
    public String bannerKey() {
        return "YOUR_BANNER_AD_UNIT_ID";
    }

    @Override
    public String key_tappx() {
        return "YOUR_TAPPX_KEY";
    }

    @Override
    public String tapjoy_sdk_key() {
        return "YOUR_TAPJOY_SDK_KEY";
    }
}
