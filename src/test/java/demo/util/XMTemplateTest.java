/*
 * Checks XMTemplate's template ad in a 600 by 300 container attached to a fresh activity. The
 * cases are: shown then dismissed, closed while loading, no container, and a failed load. Each
 * test idles the main looper so the posted load answer runs before children and script lines are
 * checked.
 */
package demo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import demo.GameHost;
import demo.MainActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XMTemplateTest {

    /**
     * Each call starts a new activity and adds the container to its content, so an ad drawn into
     * it is attached to a window.
     */
    private static FrameLayout container() throws Exception {
        MainActivity activity = GameHost.start();
        FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, new FrameLayout.LayoutParams(600, 300));
        return container;
    }

    @Test
    public void showsTheAdUntilItIsDismissed() throws Exception {
        FrameLayout container = container();
        XMTemplate.showTemplate(container);
        shadowOf(Looper.getMainLooper()).idle();
        // One child, the ad view, once the load answer has run.
        assertEquals(1, container.getChildCount());

        GameHost.find(container, "Close").get(0).performClick();
        assertEquals(0, container.getChildCount());
        // Dismissing must remove the ad view and log only the success line.
        assertEquals(Collections.singletonList("SDKMgr.Instance.showTemplateAdSuc()"), GameHost.scripts());
    }

    @Test
    public void closingWhileLoadingShowsNothing() throws Exception {
        FrameLayout container = container();
        XMTemplate.showTemplate(container);
        // Closing before the posted load answer runs must keep the ad from being drawn and must
        // log nothing.
        XMTemplate.closedTemplate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, container.getChildCount());
        assertTrue(GameHost.scripts().isEmpty());

        // A new show after that must still draw the ad, so the early close must not leave the flow
        // stuck.
        XMTemplate.showTemplate(container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void noContainerFailsToRender() throws Exception {
        GameHost.start();
        // With no container, the only script line expected is the failure one.
        XMTemplate.showTemplate(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("SDKMgr.Instance.showTemplateAdFail()"), GameHost.scripts());
    }

    @Test
    public void loadErrorFailsTheAd() throws Exception {
        FrameLayout container = container();
        // An empty id makes MMAdTemplate.load answer with a load error. The old list is kept so
        // finally can put it back.
        Object ids = GameHost.setStatic(XMTemplate.class, "templateIdList", Collections.nCopies(6, ""));
        try {
            XMTemplate.showTemplate(container);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            GameHost.setStatic(XMTemplate.class, "templateIdList", ids);
        }
        assertEquals(Collections.singletonList("SDKMgr.Instance.showTemplateAdFail()"), GameHost.scripts());
    }
}
