/*
 * Stand-in for the Google Mobile Ads service, which can't be reached here: the reward that a
 * watched video hands to RewardedVideoAdListener.onRewarded. No caller reads anything from it.
 */
package com.google.android.gms.ads.reward;

public class RewardItem {
}
