/*
 * Loads a template ad into a caller-supplied container and reports the outcome to the game through
 * ConchJNI.RunJS. showTemplate builds a new MMAdTemplate for the template ID at position index and
 * requests one ad rendered into the container. It shows the ad on arrival unless closedTemplate
 * has run in the meantime. The game receives showTemplateAdFail for load, render or display errors
 * and showTemplateAdSuc when the ad is dismissed.
 */
package demo.util;

import android.util.Log;
import android.view.ViewGroup;

import androidx.lifecycle.MutableLiveData;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import demo.MyApplication;

import java.util.Arrays;
import java.util.List;

import layaair.game.browser.ConchJNI;

public class XMTemplate {
    private static final String TAG = "qcp";
    private static String TEMPLATE_AD_1 = "TEMPLATE_AD_ID_1_PLACEHOLDER";
    private static String TEMPLATE_AD_2 = "TEMPLATE_AD_ID_2_PLACEHOLDER";
    private static String TEMPLATE_AD_3 = "TEMPLATE_AD_ID_3_PLACEHOLDER";
    private static String TEMPLATE_AD_4 = "TEMPLATE_AD_ID_4_PLACEHOLDER";
    private static String TEMPLATE_AD_5 = "TEMPLATE_AD_ID_5_PLACEHOLDER";
    private static String TEMPLATE_AD_6 = "TEMPLATE_AD_ID_6_PLACEHOLDER";
    private static int AD_PADDING_SIZE_BIG = 0;
    private static int AD_PADDING_SIZE_MIDDLE = 50;
    private static int AD_PADDING_SIZE_SMALL = 100;
    /**
     * Selects the fifth entry, TEMPLATE_AD_5, from templateIdList; adSizeList holds
     * AD_PADDING_SIZE_BIG, 0, at the same position.
     */
    private static int index = 4;
    private static List<String> templateIdList = Arrays.asList(TEMPLATE_AD_1, TEMPLATE_AD_2, TEMPLATE_AD_3, TEMPLATE_AD_4, TEMPLATE_AD_5, TEMPLATE_AD_6);
    private static List<Integer> adSizeList = Arrays.asList(AD_PADDING_SIZE_BIG, AD_PADDING_SIZE_MIDDLE, AD_PADDING_SIZE_SMALL,
            AD_PADDING_SIZE_BIG, AD_PADDING_SIZE_BIG, AD_PADDING_SIZE_BIG);
    private static MMAdTemplate mAdTemplate;
    private static MutableLiveData<MMTemplateAd> mAd = new MutableLiveData<>();
    private static MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();


    private static ViewGroup mTemplateContainer = null;
    /**
     * Set by closedTemplate and reset by showTemplate; checked in the load callback to drop an ad
     * that arrives after closing.
     */
    private static boolean isClosed = false;

    public static void showTemplate(ViewGroup container)
    {
        isClosed = false;
        mTemplateContainer = container;
        // A new MMAdTemplate is created and given onCreate on every call, before load.
        mAdTemplate = new MMAdTemplate(MyApplication.mApp, templateIdList.get(index));
        mAdTemplate.onCreate();
        // 创建广告请求参数
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        // 设置参数
        mmAdConfig.setTemplateContainer(mTemplateContainer);
        mAdTemplate.load(mmAdConfig, new MMAdTemplate.TemplateAdListener() { // 广告请求监听
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                if (ads != null && ads.size() > 0) {
                    Log.d(TAG,"原生数据" + ads.get(0));
                    mAd.setValue(ads.get(0));
                    // Example: showTemplate then closedTemplate before the ad arrives leaves
                    // isClosed true, so the ad is stored in mAd but never shown.
                    if(!isClosed)
                    {
                        showAd();
                    }
                } else {
                    //  广告对象为空可以认为无广告可展示
                    mAdError.setValue(new MMAdError(-100));
                    // An empty or null list means no ad is available; it is reported to the game
                    // like a load error.
                    ConchJNI.RunJS(" SDKMgr.Instance.showTemplateAdFail()");
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                mAdError.setValue(error);
                ConchJNI.RunJS(" SDKMgr.Instance.showTemplateAdFail()");
            }
        });
    }
    /**
     * Requires mAd to hold an ad; onAdShow clears it, so each showAd needs a new load before it
     * can run again.
     */
    public static void showAd() {
        mAd.getValue().showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG,"原生onAdLoaded");
            }

            @Override
            public void onAdRenderFailed() {
                Log.d(TAG,"原生展示失败");
                ConchJNI.RunJS(" SDKMgr.Instance.showTemplateAdFail()");

            }

            @Override
            public void onError(MMAdError mmAdError) {
                Log.d(TAG, "code = " + mmAdError.errorCode + "msg = " + mmAdError.errorMessage);
                ConchJNI.RunJS(" SDKMgr.Instance.showTemplateAdFail()");
            }

            @Override
            public void onAdShow() {
                mAd.setValue(null);
                Log.d(TAG,"原生展示");
            }

            @Override
            public void onAdClicked() {

                Log.d(TAG,"原生点击");
            }

            @Override
            public void onAdDismissed() {
                Log.d(TAG,"原生消失");
                // Dismissal, not display, is what the game is told counts as success.
                ConchJNI.RunJS(" SDKMgr.Instance.showTemplateAdSuc()");
            }
        });
    }

    /**
     * Clearing the container removes a shown ad's views; the flag stops a still-pending load from
     * showing later.
     */
    public static void closedTemplate()
    {
        isClosed = true;
        if (mTemplateContainer != null) {
            mTemplateContainer.removeAllViews();
        }
    }

}
