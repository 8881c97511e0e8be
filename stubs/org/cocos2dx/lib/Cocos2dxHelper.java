// Stand-in for the Cocos2d-x engine's helper (a whole engine, not rebuilt here): there is no GL
// thread, so what is meant to run on it is posted to the main looper.
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

public class Cocos2dxHelper {

    public static void runOnGLThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
