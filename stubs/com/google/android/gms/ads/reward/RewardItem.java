/*
 * Stand-in for Google Mobile Ads' RewardItem (an ad service; not served by the registries here).
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
