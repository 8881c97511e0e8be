/*
 * Turns off debug logging in the analytics Logger when the app process starts, before any activity
 * is created.
 */
package org.cocos2dx.javascript;

import android.app.Application;

import analytics.Logger;

public class ZhiyuApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.setDebug(false);
    }

}
