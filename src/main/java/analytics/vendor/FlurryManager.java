/*
 * Sets up the Flurry agent and forwards events and payments to it. The constructor first records a
 * snapshot of memory usage into a static cursor and hands it to Flurry SDK classes, then builds
 * the agent with the context and API key and turns on location reporting. The logging methods
 * choose timed or untimed overloads of FlurryAgent.logEvent from their flag.
 */
package analytics.vendor;

import android.app.ActivityManager;
import android.content.Context;
import android.content.UriMatcher;
import android.database.MatrixCursor;
import android.os.Build;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryPerformance;
import com.flurry.sdk.dj;
import com.flurry.sdk.dk;
import com.flurry.sdk.dy;
import com.flurry.sdk.n;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import analytics.Logger;

/**
 * Flurry analytics wrapper. Collects runtime memory metrics into a cursor
 * before the agent is initialized.
 */
public class FlurryManager {

    private static MatrixCursor performanceCursor;
    /**
     * Captured once when the class is first loaded, so every instance records the same start time.
     */
    private static final long startNanos = System.nanoTime();
    
    private Context context = null;

    public FlurryManager(final Context _context, String api_key) {
        context = _context;

        // Runs before the agent is built, so the memory snapshot is in place before FlurryAgent
        // starts.
        initPerformanceMetrics();
        
        FlurryAgent.Builder builder = new FlurryAgent.Builder();

        boolean userConsent = false;

        // The data-sale opt-out flag passed here is false.
        builder.withDataSaleOptOut(userConsent)
            .withCaptureUncaughtExceptions(true)
            .withIncludeBackgroundSessionsInMetrics(true)
            .withPerformanceMetrics(FlurryPerformance.ALL)
            .build(context, api_key);
        FlurryAgent.setReportLocation(true);
    }

    public void logEventWithParams(String eventName, Map<String, String> params, boolean timed) {
        // A timed event uses the overload that takes the timed flag; otherwise the plain overload
        // is used.
        if(timed) {
            FlurryAgent.logEvent(eventName, params, timed);
        }else {
            FlurryAgent.logEvent(eventName, params);
        }

    }
    public void logCustomEvent(String eventName, boolean timed) {
        Logger.info("Flurry", "logCustomEvent: " + eventName);
        if (timed){
            FlurryAgent.logEvent(eventName, timed);
        }else {
            FlurryAgent.logEvent(eventName);
        }
    }

    public void logCustomEventWithParam(String eventName, String key, String value, boolean timed) {
        Logger.info("Flurry", "logCustomEvent: " + String.format("%s, %s, %s", eventName, key, value));
        Map<String, String> params = new HashMap<String, String>();
            params.put(key, value);
        if (timed){
            FlurryAgent.logEvent(eventName, params, timed);
        }else {
            FlurryAgent.logEvent(eventName, params);
        }
    }

    public void logPayment(String productName, String productId, int quantity, double price, String currency, String transactionId, Map<String, String> params) {
        FlurryAgent.logPayment(productName, productId, quantity, price, currency, transactionId, params);
    }

    public String getProviderAuthority(Context context){
        // Uses the application context's package name, so "com.example.app" gives
        // "com.example.app.FlurryContentProvider".
        return context.getApplicationContext().getPackageName() + ".FlurryContentProvider";
    }

    /**
     * 初始化性能数据
     * @return 始终返回true。
     */
    public boolean initPerformanceMetrics() {
        String authority = this.getProviderAuthority(context);
        UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority, "performance", 1);
        // Returns early with only a log entry, leaving performanceCursor unset.
        if (!dy.a(Build.VERSION_CODES.JELLY_BEAN)) {
            Logger.info("FlurryContentProvider", String.format(Locale.getDefault(), "Device SDK Version older than %d", Build.VERSION_CODES.JELLY_BEAN));
            return true;
        }

        Runtime runtime = Runtime.getRuntime();
        ActivityManager.MemoryInfo memoryInfo = dk.a(context);

        // One row holds the start time in nanoseconds, the heap in use (totalMemory 64 MB minus
        // freeMemory 16 MB gives 48 MB) and the system memory in use (totalMem minus availMem).
        performanceCursor = new MatrixCursor(new String[]{"START_TIME", "RUNTIME_USED_MEMORY", "SYSTEM_USED_MEMORY"});
        performanceCursor.newRow().add(startNanos).add(runtime.totalMemory() - runtime.freeMemory()).add(memoryInfo.totalMem - memoryInfo.availMem);
        dj.a().a(this.context, performanceCursor);
        com.flurry.sdk.b.a(this.context);
        n.a();
        return true;
    }

}
