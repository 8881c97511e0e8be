/*
 * Sends events through one FacebookLogger; logContentEvent attaches the content under the
 * fb_content parameter key.
 */
package analytics;

import android.content.Context;

import analytics.vendor.FacebookLogger;

public class FacebookEventLogger {
    private FacebookLogger logger = null;

    public FacebookEventLogger(Context context) {
        logger = new FacebookLogger(context);
    }

    public void logEvent(String type) {
        logger.logEvent(type);
    }

    public void logContentEvent(String event, String content) {
        logger.logEventWithParam(event, "fb_content", content);
    }
}
