/*
 * Checks that starting the app from its manifest leaves each static set by MyApplication and
 * MainActivity pointing at the live objects.
 */
package demo;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsWithTheInsertContainerOverTheScreen() throws Exception {
        MainActivity activity = GameHost.start();
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.mApp);
        assertSame(activity, MainActivity.mContext);
        assertSame(activity, MainActivity.mActivity);
        // isShown is true only once the container is attached and visible all the way up.
        assertTrue(MainActivity.mNativeInsertContainer.isShown());
        // A root equal to the decor view proves the container went into this activity's window.
        assertSame(activity.getWindow().getDecorView(), MainActivity.mNativeInsertContainer.getRootView());
    }
}
