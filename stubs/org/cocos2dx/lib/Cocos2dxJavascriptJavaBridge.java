// Stand-in for the Cocos2d-x engine's script bridge (a whole engine, not rebuilt here): no script
// engine runs, so each script is logged under this class's name for a run to read what the game's
// scripts would get.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {

    public static void evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
    }
}
