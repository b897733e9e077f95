/*
 * Loads and plays a rewarded video ad and reports the outcome to the game through ConchJNI.RunJS.
 * showRewardAd works in two steps keyed on isHasAD: when no ad is ready it only starts a load, and
 * the listener sets the flag once an ad arrives. A later call then shows that ad and clears the
 * flag, so the call after that loads again. For example, call one loads, call two plays, call
 * three loads a new ad.
 */
package demo.util;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import demo.MainActivity;
import demo.MyApplication;

import layaair.game.browser.ConchJNI;

public class XMReward {
    private static final String TAG = "qcp";
    private static MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();
    private static MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();
    /**
     * Built in the static initializer when the class is first used, so MyApplication.mApp must
     * already be set by then.
     */
    private static MMAdRewardVideo mAdRewardVideo = new MMAdRewardVideo(MyApplication.mApp, "REWARD_AD_POS_ID_PLACEHOLDER");

    /**
     * True only between a successful load and the next showAd or initReward.
     */
    private static boolean isHasAD = false;
    public static void showRewardAd()
    {
        if (isHasAD) {
            showAd();
        } else {
            initReward();
        }
    }

    private static MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) { // 视频广告加载完成
            // A null ad is treated as a failed load with code -100.
            if (mmRewardVideoAd != null) {
                mAd.setValue(mmRewardVideoAd);
                isHasAD = true;
            } else {
                mAdError.setValue(new MMAdError(-100));
                isHasAD = false;
            }
        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError error) {
            // Leaves isHasAD false as initReward set it, so the next showRewardAd call retries the
            // load.
            mAdError.setValue(error);
        }
    };

    private static void showAd() {
        // mAd holds a value here because showAd runs only when isHasAD is true, which the load
        // callback sets together with mAd.
        mAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG,"激励广告展示");
                mAd.setValue(null);
            }

            @Override
            public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG,"激励广告点击");
            }

            // The game gets RewardAdFailed on playback error or skip and RewardAdSuccess on video
            // completion; onAdReward and onAdClosed only log.
            @Override
            public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError error) {
                Log.d(TAG,"激励广告错误" + error);
                ConchJNI.RunJS(" SDKMgr.Instance.RewardAdFailed()");
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG,"激励广告播放完成");
                ConchJNI.RunJS(" SDKMgr.Instance.RewardAdSuccess()");
            }

            @Override
            public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG,"激励广告播放关闭");
            }

            @Override
            public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                Log.d(TAG,"激励广告获取奖励");
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG,"激励广告跳过");
                ConchJNI.RunJS(" SDKMgr.Instance.RewardAdFailed()");
            }
        });
        mAd.getValue().showAd(MainActivity.mActivity);
        // Cleared right after showAd so the next showRewardAd call requests a fresh ad rather than
        // replaying this one.
        isHasAD = false;
    }

    public static void initReward()
    {
        mAdRewardVideo.onCreate();
        isHasAD = false;
        // 创建广告请求参数MMAdConfig
        MMAdConfig mmAdConfig = new MMAdConfig();

        // Asks for a 1080x1920 creative and view, with a reward count of 5 under rewardName; the
        // Activity set below hosts the video.
        mmAdConfig.supportDeeplink = true;
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        mmAdConfig.viewWidth = 1080;
        mmAdConfig.viewHeight = 1920;
        mmAdConfig.rewardCount = 5;
        mmAdConfig.rewardName = "金币";
        mmAdConfig.userId = "test1234";
        // 设置激励视频广告的Activity
        mmAdConfig.setRewardVideoActivity(MainActivity.mActivity);
        // 请求广告，结果回调到上面的RewardVideoAdListener
        mAdRewardVideo.load(mmAdConfig, mRewardVideoAdListener);
    }
}
