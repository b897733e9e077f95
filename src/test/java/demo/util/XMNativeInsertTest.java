/*
 * Drives the feed insert through XMNativeInsert and checks the children of the insert container
 * and the script lines logged. show() brings the flow to the point where the ad reports shown.
 * Other tests swap in their own private static mmAdFeed through setStatic and put null back in
 * finally. Methods run in name order, so the test that closes before any show runs first.
 */
package demo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.game4fun.wydnw.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;

import demo.GameHost;
import demo.MainActivity;
import demo.MyApplication;

import java.util.Arrays;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class XMNativeInsertTest {

    /** Shows the insert and waits until the ad reports shown; returns the container. */
    private static FrameLayout show() throws Exception {
        GameHost.start();
        XMNativeInsert.showNative();
        FrameLayout container = MainActivity.mNativeInsertContainer;
        // Waits for the shown line and also for child 1, an ImageView, to hold a drawable, so
        // later checks see the loaded image.
        assertTrue(GameHost.runUntil(() -> GameHost.scripts().contains("SDKMgr.Instance.showInsertUI()")
                && ((ImageView) container.getChildAt(1)).getDrawable() != null));
        return container;
    }

    @Test
    public void showsTheAdAndItsCloseButtonClosesIt() throws Exception {
        FrameLayout container = show();
        // Four children are expected: child 2 is the label tinted color_adlogo and child 3 is the
        // close button.
        assertEquals(4, container.getChildCount());
        TextView label = (TextView) container.getChildAt(2);
        assertTrue(label.getText().length() > 0);
        assertEquals(container.getContext().getColor(R.color.color_adlogo),
                ((ColorDrawable) label.getBackground()).getColor());
        View close = container.getChildAt(3);
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();
        assertEquals(0, container.getChildCount());
        // Comparing whole lists fails if a line is missing, repeated or out of order. Here hide
        // must come between shown and success.
        assertEquals(Arrays.asList("SDKMgr.Instance.showInsertUI()", "SDKMgr.Instance.hideInsertUI()",
                "SDKMgr.Instance.showNativeAdSuc()"), GameHost.scripts());
    }

    @Test
    public void clickOnTheAdClosesIt() throws Exception {
        FrameLayout container = show();
        // Clicking child 1, the ImageView, must close the insert like the close button does, but
        // log no success line.
        container.getChildAt(1).performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("SDKMgr.Instance.showInsertUI()", "SDKMgr.Instance.hideInsertUI()"),
                GameHost.scripts());
    }

    /** Runs first (methods run in name order), while XMNativeInsert's statics are still unset. */
    @Test
    public void beforeAnyShowClosingOnlyTellsTheScript() throws Exception {
        GameHost.start();
        // With nothing shown yet, the call must still log the hide line and leave the container
        // empty.
        XMNativeInsert.clodeNative();
        assertEquals(0, MainActivity.mNativeInsertContainer.getChildCount());
        assertEquals(Arrays.asList("SDKMgr.Instance.hideInsertUI()"), GameHost.scripts());
    }

    @Test
    public void emptyImageListStillShowsTheAd() throws Exception {
        GameHost.start();
        // The subclass sets imageWidth to 0 before passing the request on, so MMFeedAd builds each
        // ad with an empty image list.
        GameHost.setStatic(XMNativeInsert.class, "mmAdFeed", new MMAdFeed(MyApplication.mApp, "FEED") {
            @Override
            public void load(MMAdConfig config, FeedAdListener listener) {
                config.imageWidth = 0;
                super.load(config, listener);
            }
        });
        try {
            XMNativeInsert.showNative();
            assertTrue(GameHost.runUntil(() -> GameHost.scripts().contains("SDKMgr.Instance.showInsertUI()")));
        } finally {
            // Null is put back so that later tests see mmAdFeed unset, even if showNative threw.
            GameHost.setStatic(XMNativeInsert.class, "mmAdFeed", null);
        }
        // The close button must still show when there was no main image.
        assertEquals(View.VISIBLE, MainActivity.mNativeInsertContainer.getChildAt(3).getVisibility());
    }

    @Test
    public void loadErrorClosesTheInsert() throws Exception {
        GameHost.start();
        // An empty position id makes MMAdFeed.load answer with onFeedAdLoadError instead of ads.
        GameHost.setStatic(XMNativeInsert.class, "mmAdFeed", new MMAdFeed(MyApplication.mApp, ""));
        try {
            XMNativeInsert.showNative();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            GameHost.setStatic(XMNativeInsert.class, "mmAdFeed", null);
        }
        // The load error must leave the container empty and log only the hide line.
        assertEquals(0, MainActivity.mNativeInsertContainer.getChildCount());
        assertEquals(Arrays.asList("SDKMgr.Instance.hideInsertUI()"), GameHost.scripts());
    }
}
