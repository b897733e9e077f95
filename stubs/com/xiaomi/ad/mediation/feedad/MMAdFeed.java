package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad SDK's feed ad loader (the ad service is not rebuilt here). load answers
 * later on the main looper with adCount ads built from the request, or with a load error when the
 * loader has no position id.
 */
public class MMAdFeed {
    private final Context context;
    private final String tagId;
    private int loaded;

    public interface FeedAdListener {
        void onFeedAdLoaded(List<MMFeedAd> ads);

        void onFeedAdLoadError(MMAdError error);
    }

    public MMAdFeed(Context context, String tagId) {
        this.context = context;
        this.tagId = tagId;
    }

    public void onCreate() {
    }

    public void load(MMAdConfig config, FeedAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (tagId.isEmpty()) {
                listener.onFeedAdLoadError(new MMAdError(-1, "no position id"));
                return;
            }
            List<MMFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < config.adCount; i++) {
                ads.add(new MMFeedAd(context, tagId + "-" + ++loaded, config.imageWidth, config.imageHeight));
            }
            listener.onFeedAdLoaded(ads);
        });
    }
}
