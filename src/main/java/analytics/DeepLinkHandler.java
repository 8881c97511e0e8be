/*
 * Reads Facebook app link data for the current launch: first the link carried by the activity's
 * intent, then any deferred link fetched asynchronously. Both results are only written to the
 * debug log.
 */
package analytics;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.facebook.bolts.AppLinks;

public class DeepLinkHandler {
    private String tag = "AppFaceBookDeepLink";

    private Activity activity;

    public DeepLinkHandler(Activity activity) {
        this.activity = activity;
    }

    public void handleDeepLink() {
        Logger.debug(tag, "call handDeepLink");

        // The SDK is switched to auto init and fully initialized here, before either app link call
        // below uses it.
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        Bundle appLinkData = AppLinks.getAppLinkData(activity.getIntent());
        if (appLinkData != null) {
            String targetUrl = appLinkData.getString("target_url");
            if (targetUrl != null) {
                Uri targetUri = Uri.parse(targetUrl);
                if (targetUri != null) {
                    Logger.debug(tag, "AppLinkData Target URL: " + targetUri.toString());
                }
            }
        }

        // The handler runs later, once the fetch completes, and receives null when no deferred
        // link exists; in that case nothing is logged.
        AppLinkData.fetchDeferredAppLinkData(activity,
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                        //process app link data
                        if (appLinkData != null) {
                            String url = appLinkData.getTargetUri().toString();
                            String source = appLinkData.getRef();
                            Logger.debug(tag, "DeepLink info: " + String.format("access source : %s ; url: %s", source, url));
                        }
                    }
                }
        );
    }
}
