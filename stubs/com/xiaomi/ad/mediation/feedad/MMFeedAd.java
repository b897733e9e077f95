/*
 * Builds each feed ad locally from its name instead of from served ad data: the constructor writes
 * solid-colour PNGs to the cache folder, and the text getters return fixed strings built from the
 * name. registerView wires clicks at once and reports shown or error on a later main-looper pass,
 * which destroy silences by dropping the listener.
 */
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for one ad of the SDK's feed (the ad service is not rebuilt here). Its main image and
 * icon are plain PNG files in the cache folder, so that they load offline. A request with no image
 * size gets no main image.
 */
public class MMFeedAd {
    private final String name;
    private final List<MMAdImage> images;
    private final MMAdImage icon;
    private FeedAdInteractionListener listener;

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }

    MMFeedAd(Context context, String name, int imageWidth, int imageHeight) {
        this.name = name;
        images = imageWidth > 0 && imageHeight > 0
                ? Arrays.asList(image(context, name, imageWidth, imageHeight, Color.rgb(0x2E, 0x7D, 0x32)))
                : Collections.emptyList();
        icon = image(context, name + "-icon", 64, 64, Color.rgb(0xF9, 0xA8, 0x25));
    }

    private static MMAdImage image(Context context, String name, int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(context.getCacheDir(), "ad-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new MMAdImage(Uri.fromFile(file).toString());
    }

    public List<MMAdImage> getImageList() {
        return images;
    }

    public MMAdImage getIcon() {
        return icon;
    }

    public String getTitle() {
        return "Ad " + name;
    }

    public String getDescription() {
        return "A stand-in feed ad";
    }

    public String getBrand() {
        return "Brand " + name;
    }

    public String getCTAText() {
        return "Open";
    }

    /**
     * Each click view reports onAdClicked. Once the main looper has run, onAdShown is reported if
     * adView is on screen, else onAdError.
     */
    public void registerView(Context context, ViewGroup container, View adView, List<View> clickViews,
            List<View> creativeViews, FrameLayout.LayoutParams adLogoParams,
            FeedAdInteractionListener listener, Object videoListener) {
        this.listener = listener;
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (this.listener != null) {
                    this.listener.onAdClicked(this);
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (this.listener == null) {
                return;
            }
            if (adView.isShown()) {
                this.listener.onAdShown(this);
            } else {
                this.listener.onAdError(this, new MMAdError(-1, "the ad view is not on screen"));
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
