/*
 * showAd fakes playback with a timer: after PLAY_MILLIS the overlay goes, and complete, reward and
 * closed are reported in that order, while Skip cancels the timer and reports skipped and closed,
 * with no reward. Set the listener first, as every path calls it unchecked.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;

/**
 * Stand-in for one reward video (the ad service is not rebuilt here): showAd shows a plain
 * full-screen "video" with a Skip control over the activity, which plays for PLAY_MILLIS.
 */
public class MMRewardVideoAd {
    private static final long PLAY_MILLIS = 3000;
    private RewardVideoAdInteractionListener listener;

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }

    MMRewardVideoAd() {
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            listener.onAdError(this, new MMAdError(-2, "no live activity to show the video"));
            return;
        }
        FrameLayout video = new FrameLayout(activity);
        video.setBackgroundColor(Color.BLACK);
        TextView text = new TextView(activity);
        text.setText("Reward video");
        text.setTextColor(Color.WHITE);
        video.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button skip = new Button(activity);
        skip.setText("Skip");
        video.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        video.setOnClickListener(v -> listener.onAdClicked(this));
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable complete = () -> {
            close(video);
            listener.onAdVideoComplete(this);
            listener.onAdReward(this, new MMAdReward());
            listener.onAdClosed(this);
        };
        skip.setOnClickListener(v -> {
            handler.removeCallbacks(complete);
            close(video);
            listener.onAdVideoSkipped(this);
            listener.onAdClosed(this);
        });
        activity.addContentView(video, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        handler.postDelayed(complete, PLAY_MILLIS);
        listener.onAdShown(this);
    }

    private static void close(View video) {
        ((ViewGroup) video.getParent()).removeView(video);
    }
}
