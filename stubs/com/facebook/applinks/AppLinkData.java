// Stand-in for the Facebook SDK's deferred app links (its servers are not reached): the deferred
// link is the one registered for the app with registerDeferredAppLink (for tests and tries), else
// none (null); it is handed over on the main looper.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class AppLinkData {
    private static AppLinkData deferred;

    private final Uri targetUri;
    private final String ref;

    private AppLinkData(Uri targetUri, String ref) {
        this.targetUri = targetUri;
        this.ref = ref;
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    public static void registerDeferredAppLink(Uri targetUri, String ref) {
        deferred = targetUri == null ? null : new AppLinkData(targetUri, ref);
    }

    public static void fetchDeferredAppLinkData(Context context, final CompletionHandler handler) {
        final AppLinkData link = deferred;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onDeferredAppLinkDataFetched(link);
            }
        });
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    public String getRef() {
        return ref;
    }
}
