/*
 * Reads the debuggable manifest flag and the package name from a Context; initialize copies that
 * flag into Logger's static debug switch, replacing whatever value was set before.
 */
package analytics.vendor;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import analytics.Logger;

public class AppUtils {

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * The application id is the app's package name.
     */
    public static String getAppId(Context context) {
        return context.getPackageName();
    }

    public static void initialize(Context context) {
        Logger.setDebug(isDebuggable(context));
    }
}
