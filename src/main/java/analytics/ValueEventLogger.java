package analytics;

import android.content.Context;

import analytics.vendor.FirebaseManager;

/**
 * Maps each public method onto a differently named FirebaseManager call, so the event actually
 * recorded follows the callee, not this method's name.
 */
public class ValueEventLogger {
    private FirebaseManager logger = null;

    public ValueEventLogger(Context context) {
        logger = new FirebaseManager(context);
    }

    public void logEvent(String level) {
        logger.logLevelEndFail(level);
    }

    public void logValueEvent(String level, String grade) {
        logger.logEvent(level, "value", grade);
    }

    public void logTrack(String level) {
        logger.logLevelStart(level);
    }

    public void logRevenue(String id) {
        logger.logLevelUp(id);
    }

    public void logPurchase(String level) {
        logger.logLevelEndSuccess(level);
    }
}
