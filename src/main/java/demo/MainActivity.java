/*
 * Keeps the launching activity and a full-screen FrameLayout in public statics that other code
 * reads. onCreate sets all three before anything else on the main thread can read them.
 */
package demo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The launcher activity. mNativeInsertContainer covers the whole screen, over the game, and holds
 * the views of XMNativeInsert.
 */
public class MainActivity extends Activity {
    public static Context mContext;
    public static Activity mActivity;
    public static FrameLayout mNativeInsertContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both statics keep this activity after it is destroyed, and a later onCreate overwrites
        // them with the new instance.
        mContext = this;
        mActivity = this;
        mNativeInsertContainer = new FrameLayout(this);
        // addContentView puts the container above any content already set, with both sizes
        // MATCH_PARENT, so it spans the whole window.
        addContentView(mNativeInsertContainer, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
