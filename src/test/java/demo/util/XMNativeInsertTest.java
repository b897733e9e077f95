package demo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.game4fun.wydnw.mi.R;

import demo.GameHost;
import demo.MainActivity;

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
        assertTrue(GameHost.runUntil(() -> GameHost.scripts().contains("SDKMgr.Instance.showInsertUI()")
                && ((ImageView) container.getChildAt(1)).getDrawable() != null));
        return container;
    }

    @Test
    public void showsTheAdAndItsCloseButtonClosesIt() throws Exception {
        FrameLayout container = show();
        assertEquals(4, container.getChildCount());
        TextView label = (TextView) container.getChildAt(2);
        assertTrue(label.getText().length() > 0);
        assertEquals(container.getContext().getColor(R.color.color_adlogo),
                ((ColorDrawable) label.getBackground()).getColor());
        View close = container.getChildAt(3);
        assertEquals(View.VISIBLE, close.getVisibility());

        close.performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("SDKMgr.Instance.showInsertUI()", "SDKMgr.Instance.hideInsertUI()",
                "SDKMgr.Instance.showNativeAdSuc()"), GameHost.scripts());
    }

    @Test
    public void clickOnTheAdClosesIt() throws Exception {
        FrameLayout container = show();
        container.getChildAt(1).performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(Arrays.asList("SDKMgr.Instance.showInsertUI()", "SDKMgr.Instance.hideInsertUI()"),
                GameHost.scripts());
    }

    /** Runs first (methods run in name order), while XMNativeInsert's statics are still unset. */
    @Test
    public void beforeAnyShowClosingOnlyTellsTheScript() throws Exception {
        GameHost.start();
        XMNativeInsert.clodeNative();
        assertEquals(0, MainActivity.mNativeInsertContainer.getChildCount());
        assertEquals(Arrays.asList("SDKMgr.Instance.hideInsertUI()"), GameHost.scripts());
    }
}
