/*
 * Checks the reward video flow: the first showRewardAd only loads, later calls play, and the
 * outcome reaches the script as exactly one success or failure line. skip() finds the playing
 * video by its Skip text in MainActivity's window.
 */
package demo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import demo.GameHost;
import demo.MainActivity;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XMRewardTest {

    /** The Skip control of the video on MainActivity's screen, if one shows. */
    private static List<View> skip() {
        return GameHost.find(MainActivity.mActivity.getWindow().getDecorView(), "Skip");
    }

    @Test
    public void firstCallLoadsThenTheVideoPlaysToTheReward() throws Exception {
        GameHost.start();
        XMReward.showRewardAd();
        shadowOf(Looper.getMainLooper()).idle();
        // After the load callback has run, no video is on screen yet.
        assertTrue(skip().isEmpty());

        XMReward.showRewardAd();
        assertEquals(1, skip().size());
        // runUntil advances the looper past the 3000 ms playback, so the reward line can be logged
        // and the video removed.
        assertTrue(GameHost.runUntil(() -> !GameHost.scripts().isEmpty()));
        assertEquals(Collections.singletonList("SDKMgr.Instance.RewardAdSuccess()"), GameHost.scripts());
        assertTrue(skip().isEmpty());
    }

    @Test
    public void skippingThePreloadedVideoFails() throws Exception {
        GameHost.start();
        // Preloading through initReward lets the first showRewardAd play at once.
        XMReward.initReward();
        shadowOf(Looper.getMainLooper()).idle();
        XMReward.showRewardAd();
        // Skipping before playback ends must remove the video and log only the failure line.
        skip().get(0).performClick();
        assertTrue(skip().isEmpty());
        assertEquals(Collections.singletonList("SDKMgr.Instance.RewardAdFailed()"), GameHost.scripts());
    }
}
