/*
 * Holds one FirebaseManager built from the given context; each method is a single forwarding call.
 */
package analytics;

import android.content.Context;

import analytics.vendor.FirebaseManager;

/**
 * Forwards level and custom events to FirebaseManager.
 */
public class ValueEventLogger {
    private FirebaseManager logger = null;

    public ValueEventLogger(Context context) {
        logger = new FirebaseManager(context);
    }

    public void logLevelEndFail(String level) {
        logger.logLevelEndFail(level);
    }

    /**
     * The value is sent under the fixed parameter key value, with id as the event name.
     */
    public void logValueEvent(String id, String value) {
        logger.logEvent(id, "value", value);
    }

    public void logLevelStart(String level) {
        logger.logLevelStart(level);
    }

    public void logLevelUp(String level) {
        logger.logLevelUp(level);
    }

    public void logLevelEndSuccess(String level) {
        logger.logLevelEndSuccess(level);
    }
}
