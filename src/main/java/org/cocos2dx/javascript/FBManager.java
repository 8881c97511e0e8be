/*
 * Forwards game events and deep-link handling to a Facebook event logger and a deep-link handler
 * that init creates. Each call writes a Logger line first and is dropped when init has not run.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;

import analytics.DeepLinkHandler;
import analytics.FacebookEventLogger;
import analytics.Logger;

public class FBManager {
    private static String Tag = "FBManager";

    private static FacebookEventLogger mFaceBookEvent;
    private static DeepLinkHandler mFaceBookDeepLink;

    public static void init(Activity activity) {
        mFaceBookEvent = new FacebookEventLogger(activity);
        mFaceBookDeepLink = new DeepLinkHandler(activity);
    }

    public static void logEvent(String eventName){
        Logger.log(Tag, "logEvent:" + eventName);
        if (mFaceBookEvent != null) {
            mFaceBookEvent.logEvent(eventName);
        }
    }

    //App Deep Link 统计
    public static void handDeepLink(){
        Logger.log(Tag, "handDeepLink");
        if (mFaceBookDeepLink != null) {
            mFaceBookDeepLink.handleDeepLink();
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        return;
    }

    //自定义事件
    public static void logEventObject(String type, String event){
        // Only the type is written to Logger; both type and event are passed to logContentEvent.
        Logger.log(Tag, "logEvent:" + type);
        if (mFaceBookEvent != null) {
            mFaceBookEvent.logContentEvent(type, event);
        }
    }
}
