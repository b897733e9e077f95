package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's template ad loader (the ad service is not rebuilt here). load answers
 * later on the main looper with adCount ads, each drawn into the request's template container, or
 * with a load error when the loader has no position id.
 */
public class MMAdTemplate {
    private final String tagId;

    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }

    public MMAdTemplate(Context context, String tagId) {
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (tagId.isEmpty()) {
                listener.onTemplateAdLoadError(new MMAdError(-1, "no position id"));
                return;
            }
            List<MMTemplateAd> ads = new ArrayList<>();
            for (int i = 0; i < config.adCount; i++) {
                ads.add(new MMTemplateAd(config.getTemplateContainer()));
            }
            listener.onTemplateAdLoaded(ads);
        });
    }
}
