package analytics;

import android.util.Log;

/**
 * Writes to android.util.Log whatever the debug flag says; the flag itself is only held here for
 * the managers that read it.
 */
public class Logger {
    private static boolean isDebug;

    public static boolean isDebug() {
        return isDebug;
    }

    public static void setDebug(boolean debug) {
        isDebug = debug;
    }

    /**
     * log and debug both write at debug level, and no method here reads isDebug, so turning the
     * flag off never silences these calls.
     */
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
