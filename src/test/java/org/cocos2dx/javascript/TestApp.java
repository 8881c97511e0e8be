package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a device does and reads what it sends to the engine, to Facebook and to Firebase.
 */
class TestApp {

    static ActivityController<AppActivity> launch(Intent intent) {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class, intent).setup();
        // Runs what startup posted, then clears the log and the Flurry record so each test sees
        // only what it causes.
        idle();
        ShadowLog.clear();
        ShadowFlurryAgent.events.clear();
        return controller;
    }

    static AppActivity launch() {
        return launch(null).get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper, then takes what was logged under the tag since the last take. */
    static List<String> taken(String tag) {
        // Idling first lets posted callbacks log before the log is read.
        idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        ShadowLog.clear();
        return messages;
    }

    static List<String> scripts() {
        // Scripts sent to the engine are read from the bridge's log tag.
        return taken("Cocos2dxJavascriptJavaBridge");
    }

    static List<String> flurry() {
        idle();
        List<String> events = new ArrayList<>(ShadowFlurryAgent.events);
        ShadowFlurryAgent.events.clear();
        return events;
    }
}
