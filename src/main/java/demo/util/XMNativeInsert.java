/*
 * Shows a self-rendered native feed ad as an overlay inside MainActivity.mNativeInsertContainer
 * and keeps the game's JavaScript side in step through ConchJNI.RunJS. showNative creates the
 * MMAdFeed once, builds four views (dim background, main image, brand label, close button) and
 * requests one ad. onAdLoaded logs the ad's fields and hands it to renderAd, which fills the views
 * and registers them with the SDK. clodeNative handles close clicks, ad clicks and load failures:
 * it clears the views, empties the container and destroys the registered ad.
 */
package demo.util;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Glide;
import com.game4fun.wydnw.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import demo.MainActivity;
import demo.MyApplication;

import java.util.ArrayList;
import java.util.List;

import layaair.game.browser.ConchJNI;

public class XMNativeInsert {

    /**
     * Hold the last loaded ad and the last load error; an empty or null ad list is recorded as an
     * MMAdError with code -100.
     */
    private static MutableLiveData<MMFeedAd> mAd = new MutableLiveData<>();
    private static MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();

    private static ViewGroup mAdViewContainer;

    private static ImageView mAdContent, mCloseBtn;
    private static TextView mAdLogo, mCTAView;
    private static ImageView bgImg;

    /**
     * Created lazily by onInit on the first showNative call and reused for every later request.
     */
    private static MMAdFeed mmAdFeed = null;
    private static MMFeedAd mmAd = null;
    /**
     * Needs MyApplication.mApp to be set; onCreate must run on the feed object before requestAd
     * calls load on it.
     */
    private static void onInit() {
        // 创建一个广告对象
        mmAdFeed = new MMAdFeed(MyApplication.mApp, "FEED_AD_POS_ID_PLACEHOLDER");
        mmAdFeed.onCreate();
    }

    /**
     * Builds fresh views on every call and appends them to the shared container in this order:
     * background, main image, brand label, close button. Nothing here removes earlier views, so
     * clodeNative's removeAllViews is what keeps repeated shows from stacking copies.
     */
    private static void initView() {
        bgImg = new ImageView(MainActivity.mContext);
        LinearLayout.LayoutParams bglayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bglayoutParams.gravity = Gravity.CENTER;
        bgImg.setLayoutParams(bglayoutParams);
        MainActivity.mNativeInsertContainer.addView(bgImg);
        // 广告内容图片
        mAdContent = new ImageView(MainActivity.mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        mAdContent.setLayoutParams(layoutParams);
        MainActivity.mNativeInsertContainer.addView(mAdContent);

        // 品牌信息
        mAdLogo = new TextView(MainActivity.mContext);
        FrameLayout.LayoutParams adlayParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // When the container lays children out as a FrameLayout, CENTER_VERTICAL with bottomMargin
        // 250 lifts the label 250 px above the vertical center, 50 px from the left edge; the
        // close button below mirrors this on the right.
        adlayParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        mAdLogo.setBackgroundColor(mAdLogo.getResources().getColor(R.color.color_adlogo));
        adlayParams.bottomMargin = 250;
        adlayParams.leftMargin = 50;
        mAdLogo.setLayoutParams(adlayParams);
        MainActivity.mNativeInsertContainer.addView(mAdLogo);

        mCloseBtn = new ImageView(MainActivity.mContext);
        // Stays hidden until the SDK calls onAdShown in renderAd; clodeNative hides it again.
        mCloseBtn.setVisibility(View.GONE);
        mCloseBtn.setImageResource(R.drawable.btnclose);//设置你要显示的自定义的……View样式
        FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        btnParams.bottomMargin = 250;
        btnParams.rightMargin = 50;
        mCloseBtn.setLayoutParams(btnParams);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Teardown runs first, then the game is told through showNativeAdSuc that the
                 // insert finished.
                 clodeNative();
                 ConchJNI.RunJS(" SDKMgr.Instance.showNativeAdSuc()");
             }
        });
        MainActivity.mNativeInsertContainer.addView(mCloseBtn);
        Log.d("qcp","mAdContent:" + (mAdContent == null));
    }

    /**
     * Entry point for each insert: the feed is initialized only while mmAdFeed is still null, but
     * views are rebuilt and a new ad is requested every time. initView must precede requestAd
     * because the load callback writes into the views it creates.
     */
    public static void showNative() {
        if (mmAdFeed == null) {
            onInit();
        }
        initView();
        requestAd();
    }

    /**
     * Asks for a single ad with a 240x240 image. Results go to onAdLoaded; a failure also goes to
     * mAdError and closes the insert.
     */
    public static void requestAd() {
        MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.imageWidth = 240;
        mmAdConfig.imageHeight = 240;
        mmAdConfig.adCount = 1;
        mmAdFeed.load(mmAdConfig, new MMAdFeed.FeedAdListener() {//请求广告条件，广告请求监听
            @Override
            public void onFeedAdLoaded(List<MMFeedAd> ads) { // 广告加载成功，单条广告可以不考虑ads.size()>1的情况
                // No ads counts as a failure: the error is recorded with code -100 and the overlay
                // is torn down at once.
                if (ads == null || ads.size() == 0) {
                    mAdError.setValue(new MMAdError(-100));
                    clodeNative();
                    return;
                }
                // Only the first ad is used since adCount is 1; the null check covers a null list
                // element.
                mAd.setValue(ads.get(0));
                if (mAd.getValue() != null) {
                    onAdLoaded(mAd.getValue());
                }
            }

            @Override
            public void onFeedAdLoadError(MMAdError error) { // 广告加载失败
                mAdError.setValue(error);
                clodeNative();
            }
        });
    }

    /**
     * Logs each creative field, with a fallback message when it is missing, then renders.
     * getImageList() is dereferenced without a null check here and in renderAd, so the SDK must
     * return a list, possibly empty.
     */
    private static void onAdLoaded(MMFeedAd mmAd) {
        if (mmAd.getImageList().size() > 0) {
            Log.d("qcp", "广告主图"+ ":" + mmAd.getImageList().get(0).getUrl());
        } else {
            Log.d("qcp", "广告主图url为空");
        }

        if (mmAd.getIcon() != null) {
            Log.d("qcp", "广告图标"+ ":" + mmAd.getIcon().getUrl());
        } else {
            Log.d("qcp", "广告图标url为空");
        }

        if (mmAd.getDescription() != null) {
            Log.d("qcp", "广告描述"+ ":" + mmAd.getDescription());
        } else {
            Log.d("qcp", "广告描述为空");
        }

        if (mmAd.getTitle() != null) {
            Log.d("qcp", "广告标题"+ ":" + mmAd.getTitle());
        } else {
            Log.d("qcp", "广告标题为空");
        }

        if (mmAd.getBrand() != null) {
            Log.d("qcp", "广告标识"+ ":" + mmAd.getBrand());
        } else {
            Log.d("qcp", "广告标识为空");
        }

        if (mmAd.getCTAText() != null) {
            Log.d("qcp", "操作按钮文案"+ ":" + mmAd.getCTAText());
        } else {
            Log.d("qcp", "操作按钮文案为空");
        }
        renderAd(mmAd);
    }
    /**
     * Loads the main image, if the ad has one, into mAdContent. It also fills bgImg with a black
     * drawable at 0.1 alpha to dim the game behind the ad.
     */
    private static void renderAd(MMFeedAd ad) {
        if (ad.getImageList().size() > 0) {
            Glide.with(MainActivity.mContext).load(ad.getImageList().get(0).getUrl()).into(mAdContent);
        }
        Glide.with(MainActivity.mContext).load(R.drawable.black).into(bgImg);
        bgImg.setAlpha(0.1f);
        // AdLogo
        if (!TextUtils.isEmpty(ad.getBrand())) {
            mAdLogo.setText(ad.getBrand());
            mAdLogo.setTextColor(Color.WHITE);
        }
        // 注册原生广告View
        List<View> registerViews = new ArrayList<>();
        // mAdContent is passed both as the ad view and as the sole entry of registerViews.
        registerViews.add(mAdContent);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(0, 0);
        // Stored before registerView so clodeNative can destroy this ad even if it is closed
        // before onAdShown fires.
        mmAd = ad;
        ad.registerView(MainActivity.mContext, MainActivity.mNativeInsertContainer, mAdContent, registerViews, null, layoutParams, new MMFeedAd.FeedAdInteractionListener() {
            @Override
            public void onAdShown(MMFeedAd mmFeedAd) {
                Log.d("qcp","原生自渲染展示");
                // Reveals the close button and asks the game to show its insert UI only once the
                // SDK reports the ad shown.
                mCloseBtn.setVisibility(View.VISIBLE);
                ConchJNI.RunJS("SDKMgr.Instance.showInsertUI()");
            }

            @Override
            public void onAdClicked(MMFeedAd mmFeedAd) {
                Log.d("qcp","原生自渲染点击");
                // A click ends the insert the same way the close button does, but without calling
                // showNativeAdSuc.
                clodeNative();
            }

            @Override
            public void onAdError(MMFeedAd mmFeedAd, MMAdError mmAdError) {
                // Only logs the error text formatted into the ad_load_error string; the overlay is
                // not torn down here.
                Log.d("qcp","原生自渲染错误+" + mAdContent.getResources().getString(R.string.ad_load_error, mmAdError.errorMessage));
            }
        }, null);
    }
    /**
     * Every view field is null-checked because the method is public and can run before initView
     * has built them; the container is used without a check, so
     * MainActivity.mNativeInsertContainer must already exist.
     */
    public static void clodeNative()
    {
        Log.d("qcp","clodeNative   insert");
        // hideInsertUI is sent on every call, including load failures where showInsertUI was never
        // sent.
        ConchJNI.RunJS("SDKMgr.Instance.hideInsertUI()");
        if (bgImg != null) {
            bgImg.setImageDrawable(null);
        }
        if (mCloseBtn != null) {
            mCloseBtn.setVisibility(View.GONE);
        }
        if (mAdContent != null) {
            mAdContent.setImageDrawable(null);
        }
        if (mAdLogo != null) {
            mAdLogo.setText(null);
        }
        MainActivity.mNativeInsertContainer.removeAllViews();
        if (mmAd != null) {
            Log.d("qcp","clodeNative   destroy");
            mmAd.destroy();
        }
    }
}
