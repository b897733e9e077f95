package com.xiaomi.ad.mediation;

/**
 * Stand-in for the ad SDK's error (the ad service is not rebuilt here).
 */
public class MMAdError {
    public int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode) {
        this(errorCode, "error " + errorCode);
    }

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ": " + errorMessage + "}";
    }
}
