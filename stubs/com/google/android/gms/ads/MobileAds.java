/*
 * Stand-in for the Google Mobile Ads service, which can't be reached here: only the members that
 * ShopActivity calls. Each call to getRewardedVideoAdInstance gives a new stand-in ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
