/*
 * showAd draws synchronously, reporting loaded then shown at once, or render-failed when the
 * request had no container; onError is never called, and Close removes the view before reporting
 * dismissed.
 */
package com.xiaomi.ad.mediation.template;

import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;

/**
 * Stand-in for one template ad (the ad service is not rebuilt here): showAd draws a plain ad view
 * with a close control into the request's template container.
 */
public class MMTemplateAd {
    private final ViewGroup container;

    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdRenderFailed();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }

    MMTemplateAd(ViewGroup container) {
        this.container = container;
    }

    public void showAd(TemplateAdInteractionListener listener) {
        if (container == null) {
            listener.onAdRenderFailed();
            return;
        }
        FrameLayout adView = new FrameLayout(container.getContext());
        adView.setBackgroundColor(Color.rgb(0x37, 0x47, 0x4F));
        TextView text = new TextView(container.getContext());
        text.setText("Template ad");
        text.setTextColor(Color.WHITE);
        adView.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button close = new Button(container.getContext());
        close.setText("Close");
        adView.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        adView.setOnClickListener(v -> listener.onAdClicked());
        close.setOnClickListener(v -> {
            container.removeView(adView);
            listener.onAdDismissed();
        });
        container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        listener.onAdLoaded();
        listener.onAdShow();
    }
}
