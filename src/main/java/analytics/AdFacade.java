/*
 * Exposes ad display to callers through one AdManager built from the host activity and a state
 * listener. Each public method forwards to the AdManager method of the same name, and the
 * constructor also starts ad SDK initialization.
 */
package analytics;

import android.app.Activity;

import billing.callback.AdStateListener;
import analytics.vendor.AdManager;

public class AdFacade {
    private AdManager adManager = null;
    private Activity activity;

    public AdFacade(Activity activity, AdStateListener listener) {
        this.activity = activity;
        adManager = new AdManager(activity, listener);
        // Initialization finishes asynchronously; listener.onInitialized() fires only once MobileAds
        // reports completion.
        adManager.initialize();
    }

    public void showPopAd() {
        adManager.showPopAd();
    }

    public void setInterstitialId(String id) {
        adManager.setInterstitialId(id);
    }

    /**
     * Once locked, later setInterstitialId and setRewardedId calls keep the current ids but still
     * mark them as set.
     */
    public void setIdsLocked(boolean flag) {
        adManager.setIdsLocked(flag);
    }

    public void loadRewardedAd() {
        adManager.loadRewardedAd();
    }

    public void setRewardedId(String id) {
        adManager.setRewardedId(id);
    }

    public void setAutoReload(boolean flag) {
        adManager.setAutoReload(flag);
    }

    public void showRewardedAd() {
        adManager.showRewardedAd();
    }
}
