package com.xiaomi.ad.mediation;

/**
 * Stand-in for the ad SDK's image of a feed ad (the ad service is not rebuilt here).
 */
public class MMAdImage {
    private final String url;

    public MMAdImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
