/*
 * Records level progress and custom events in Firebase Analytics. The constructor initializes the
 * FirebaseApp before fetching the analytics instance, and each method then builds a parameter
 * bundle and logs one event.
 */
package analytics.vendor;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.Logger;

public class FirebaseManager {

    public Context context = null;

    private FirebaseAnalytics analytics;

    public FirebaseManager(Context _context) {
        Logger.info("FireBase", "firebaseManage create");
        context = _context;
        // initFirebase runs before getInstance so that the default FirebaseApp exists when
        // analytics is created; its result is only logged.
        initFirebase();
        analytics = FirebaseAnalytics.getInstance(context);
    }

    private boolean initFirebase() {
        FirebaseApp app = FirebaseApp.initializeApp(context);
        

        Logger.info("FireBase", app == null ? "FirebaseApp initialization unsuccessful" : "FirebaseApp initialization successful");
        
        return false;
    }

    public void logLevelEndSuccess(String levelName){
        Bundle params = new Bundle();
        // levelName must be a decimal integer; "3" is stored as 3, while "abc" throws
        // NumberFormatException and nothing is logged.
        params.putInt("level_name", Integer.valueOf(levelName));
        // Success and failure share the "level_end" event name and differ only in the "success"
        // parameter.
        params.putString("success", "success");
        analytics.logEvent("level_end", params);
    }

    public void logLevelEndFail(String levelName){
        Bundle params = new Bundle();
        params.putInt("level_name", Integer.valueOf(levelName));
        params.putString("success", "fail");
        analytics.logEvent("level_end", params);
    }
    public void logEvent(String event,String key,String value){
        Bundle params = new Bundle();
        params.putString(key, value);
        analytics.logEvent(event, params);
    }
    public void logLevelUp(String levelName){
        Bundle params = new Bundle();
        params.putInt("level_name", Integer.valueOf(levelName));
        analytics.logEvent("level_up", params);
    }

    public void logLevelStart(String levelName){
        Bundle params = new Bundle();
        params.putInt("level_name", Integer.valueOf(levelName));
        analytics.logEvent("level_start", params);
    }

}
