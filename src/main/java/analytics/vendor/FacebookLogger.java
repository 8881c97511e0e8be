/*
 * Sends app events, with or without a single string parameter, through a Facebook AppEventsLogger
 * created for the context passed to the constructor.
 */
package analytics.vendor;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

public class FacebookLogger {
    private AppEventsLogger facebookLogger = null;

    public FacebookLogger(Context context)
    {
        facebookLogger = AppEventsLogger.newLogger(context);
    }

    public void logEvent(String event) {
        facebookLogger.logEvent(event);
    }

    public void logEventWithParam(String event, String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        facebookLogger.logEvent(event, params);
    }
}
