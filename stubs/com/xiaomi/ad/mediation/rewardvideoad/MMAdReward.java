package com.xiaomi.ad.mediation.rewardvideoad;

/**
 * Stand-in for the reward that the ad SDK grants when a video is watched to the end (the ad
 * service is not rebuilt here).
 */
public class MMAdReward {
}
