package layaair.game.browser;

import android.util.Log;

/**
 * Stand-in for the LayaAir engine's bridge to the game script, which is not rebuilt here. RunJS
 * logs the script string that it is handed, under the tag "ConchJNI".
 */
public class ConchJNI {
    /**
     * Only logs the string at info level, where the LayaAir bridge would run it as script in the
     * game.
     */
    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
    }
}
