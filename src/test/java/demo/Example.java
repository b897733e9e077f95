/*
 * Runs the reward, feed insert and template flows one after another in a single activity. The main
 * looper is stepped between calls so that queued ad callbacks can run.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import demo.util.XMNativeInsert;
import demo.util.XMReward;
import demo.util.XMTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's example, not a test: starts the app from its manifest under Robolectric, then does
 * the game script's part, calling each job's entry point in turn. The console shows the log lines,
 * the "qcp" ones and each script string handed to ConchJNI.RunJS among them.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        // Sends the log that Robolectric captures to standard output, so each line appears as it
        // is written.
        ShadowLog.stream = System.out;
        MainActivity activity = GameHost.start();

        System.out.println("== Reward video: the first call loads, the next one plays");
        XMReward.showRewardAd();
        // Running the queued main-looper tasks lets the load started by the first call finish
        // before the second call.
        shadowOf(Looper.getMainLooper()).idle();
        XMReward.showRewardAd();
        // runUntil advances the looper clock in 10 ms steps, so timed playback can end and the
        // reward line can be logged.
        GameHost.runUntil(() -> GameHost.scripts().contains("SDKMgr.Instance.RewardAdSuccess()"));

        System.out.println("== Feed insert, closed with its close button");
        XMNativeInsert.showNative();
        GameHost.runUntil(() -> GameHost.scripts().contains("SDKMgr.Instance.showInsertUI()"));
        // Child 3 is the close button, which is also what XMNativeInsertTest expects.
        MainActivity.mNativeInsertContainer.getChildAt(3).performClick();

        System.out.println("== Template ad, dismissed with its close control, then closed");
        FrameLayout banner = new FrameLayout(activity);
        // Gives the template ad a container attached to the activity, 600 by 300 pixels.
        activity.addContentView(banner, new FrameLayout.LayoutParams(600, 300));
        XMTemplate.showTemplate(banner);
        shadowOf(Looper.getMainLooper()).idle();
        // find matches any view whose text contains "Close", and the first match is the ad's close
        // control.
        GameHost.find(banner, "Close").get(0).performClick();
        XMTemplate.closedTemplate();
    }
}
