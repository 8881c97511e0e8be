/*
 * Static pass-throughs to AppUtils for reading the app id and for initializing with a context.
 */
package analytics;

import android.content.Context;

import analytics.vendor.AppUtils;

public class SdkHelper {
    public static String getAppId(Context context) {
        return AppUtils.getAppId(context);
    }

    public static void initialize(Context context) {
        AppUtils.initialize(context);
    }
}
