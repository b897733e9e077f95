package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's request settings (the ad service is not rebuilt here): the fields and
 * setters that the app uses.
 */
public class MMAdConfig {
    public int imageWidth;
    public int imageHeight;
    public int adCount = 1;
    public boolean supportDeeplink;
    public int viewWidth;
    public int viewHeight;
    public int rewardCount;
    public String rewardName;
    public String userId;
    private ViewGroup templateContainer;

    /** The stand-in's reward video shows over the activity that showAd is given instead. */
    public void setRewardVideoActivity(Activity activity) {
    }

    public void setTemplateContainer(ViewGroup container) {
        templateContainer = container;
    }

    public ViewGroup getTemplateContainer() {
        return templateContainer;
    }
}
