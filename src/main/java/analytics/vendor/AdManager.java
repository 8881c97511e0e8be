/*
 * Drives Google Mobile Ads interstitial and rewarded ads for one activity and reports each stage
 * to an AdStateListener. An ad id must be set before use, and in a build that is neither
 * debuggable nor in Logger debug mode, an id still equal to its initial default is refused. Loaded
 * ads are cached in interstitialAd and rewardedAd; a show call displays the cached ad or, if none,
 * starts a load instead, so the first call usually only loads. Ad SDK calls go through
 * runOnUiThread, and SDK callbacks update the cache, the rewardEarned flag and the listener.
 */
package analytics.vendor;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import analytics.Logger;
import billing.callback.AdStateListener;

public class AdManager {
    private String tag = "Admob";
    /**
     * When true, the id setters keep the current ids but still mark them as set.
     */
    private boolean idsLocked = false;
    private Activity activity = null;
    private boolean interstitialIdSet = false;
    private boolean rewardedIdSet = false;
    /**
     * Only the interstitial path reads this; rewarded ads always reload after they are dismissed.
     */
    private boolean autoReload = true;
    /**
     * Reset on every showRewardedAd, set when the reward callback fires, and reported on
     * dismissal.
     */
    private boolean rewardEarned = false;
    /**
     * Initial ids; showPopAd and loadRewardedAd compare against these same strings to refuse them
     * outside debug builds.
     */
    private String interstitialId = "ca-app-pub-3940256099942544/1033173712";
    private String rewardedId = "ca-app-pub-3940256099942544/5224354917";
    private AdStateListener listener;
    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;
    /**
     * Set true once MobileAds reports initialization complete.
     */
    private boolean initialized;

    public AdManager(Activity activity, AdStateListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The notify helpers each log a line and then call one AdStateListener method, so listener
     * must not be null.
     */
    private void notifyPopLoaded(boolean ret) {
        Logger.debug(tag, String.format("pop ad success load callback: %b ", ret));
        listener.onPopLoaded(ret);
    }

    private void notifyVideoLoaded(boolean ret) {
        Logger.debug(tag, String.format("video ad success load callback: %b ", ret));
        listener.onVideoLoaded(ret);
    }

    private void notifyVideoClosed() {
        Logger.debug(tag, String.format("video ad close callback: %b ", rewardEarned));
        listener.onVideoClosed(rewardEarned);
    }

    private void notifyVideoShown(boolean ret) {
        Logger.debug(tag, String.format("video ad close callback: %b ", ret));
        listener.onVideoOpened(ret);
    }

    private void notifyPopOpened() {
        Logger.debug(tag, "pop ad opened callback");
        listener.onPopOpened();
    }

    private void notifyPopClosed(boolean ret) {
        Logger.debug(tag, String.format("pop ad show callback: %b ", ret));
        listener.onPopClosed(ret);
    }

    public void initialize() {
        // The SDK calls back once initialization completes, which sets initialized before
        // notifying the listener.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Logger.debug(tag, "init success");
                initialized = true;
                listener.onInitialized();
            }
        });
    }

    public void setInterstitialId(String id) {
        if (!idsLocked)
            interstitialId = id;
        // The set flag is raised even when locked, so a locked manager still passes the not-set
        // check with its existing id.
        interstitialIdSet = true;
    }

    public void setIdsLocked(boolean locked) {
        idsLocked = locked;
    }

    public void showPopAd() {
        // Without an id, the listener hears a failed load rather than a show failure.
        if (!interstitialIdSet) {
            notifyPopLoaded(false);
            return;
        }

        boolean debuggable = AppUtils.isDebuggable(activity);
        // The default id is refused only when the app is not debuggable and Logger debug is off;
        // debug builds may use it.
        if (!debuggable && !Logger.isDebug() && interstitialId.equals("ca-app-pub-3940256099942544/1033173712")) {
            notifyPopLoaded(false);
            return;
        }

        // A cached ad is shown without fetching again.
        if (interstitialAd != null) {
            // Captured in a final local so the runnable shows this exact ad even if the field
            // changes before it runs.
            final InterstitialAd ad = interstitialAd;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ad.show(activity);
                }
            });
            return;
        }
        // With nothing cached, this call only loads: on success the ad is stored and
        // onPopLoaded(true) fires, and a later showPopAd displays it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdRequest adRequest = new AdRequest.Builder().build();

                InterstitialAd.load(activity, interstitialId, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd ad) {
                                Logger.debug(tag, "pop ad success to load");
                                interstitialAd = ad;
                                notifyPopLoaded(true);

                                // The content callback is attached right after load, so it is in
                                // place before any later show.
                                interstitialAd.setFullScreenContentCallback(
                                        new FullScreenContentCallback() {
                                            @Override
                                            public void onAdDismissedFullScreenContent() {
                                                Logger.debug(tag, "pop ad success to close");

                                                // Called when fullscreen content is dismissed.
                                                notifyPopClosed(true);
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                                // A failed show leaves the ad cached and sends no
                                                // listener callback.
                                                Logger.debug(tag, "pop ad failed to show, errorCode= " + adError.getCode());
                                                // Called when fullscreen content failed to show.
                                            }

                                            @Override
                                            public void onAdShowedFullScreenContent() {
                                                Logger.debug(tag, "pop ad success to open");
                                                // Called when fullscreen content is shown.
                                                notifyPopOpened();
                                                // The shown ad is dropped from the cache; with
                                                // autoReload on, the recursive showPopAd finds the
                                                // cache empty and prefetches the next ad rather than
                                                // showing one.
                                                interstitialAd = null;
                                                if (autoReload) {
                                                    showPopAd();
                                                }
                                            }
                                        });
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Handle the error
                                Logger.debug(tag, "pop ad failed to load, errorCode= " + loadAdError.getCode());
                                // Clearing the cache lets the next showPopAd try a fresh load.
                                interstitialAd = null;
                                notifyPopLoaded(false);
                            }
                        });
            }
        });
    }

    public void setRewardedId(String id) {
        if (!idsLocked)
            rewardedId = id;
        rewardedIdSet = true;
    }

    public void setAutoReload(boolean flag) {
        autoReload = flag;
    }

    public void loadRewardedAd() {
        // All checks and the load run on the UI thread; outcomes reach the listener through
        // onVideoLoaded.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing id and the refused default id both show a long toast and report a
                // failed load.
                if (!rewardedIdSet) {
                    Toast.makeText(activity, "video ad is not init: initVideoAd", Toast.LENGTH_LONG).show();
                    notifyVideoLoaded(false);
                    return;
                }
                boolean debuggable = AppUtils.isDebuggable(activity);
                if (!debuggable && !Logger.isDebug() && rewardedId.equals("ca-app-pub-3940256099942544/5224354917")) {
                    Toast.makeText(activity, "video id is test id, please check code", Toast.LENGTH_LONG).show();
                    notifyVideoLoaded(false);
                    return;
                }
                // An already cached ad is reported as loaded again without a new request.
                if (rewardedAd != null) {
                    notifyVideoLoaded(true);
                    return;
                }
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(activity, rewardedId, adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        Logger.debug(tag, "video ad success to load ");
                        // Ad successfully loaded.
                        AdManager.this.rewardedAd = rewardedAd;
                        notifyVideoLoaded(true);
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdShowedFullScreenContent() {
                                Logger.debug(tag, "video ad success to open");
                                // Called when ad is shown.
                                notifyVideoShown(true);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Logger.debug(tag, "video ad failed to open");
                                // Called when ad fails to show.
                                notifyVideoShown(false);
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Logger.debug(tag, String.format("video ad closed: %b", rewardEarned));
                                notifyVideoClosed();

                                // The ad is cleared after notifying, then a new load starts at
                                // once, regardless of autoReload.
                                AdManager.this.rewardedAd = null;
                                // Called when ad is dismissed.
                                loadRewardedAd();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adException) {
                        Logger.debug(tag, " video ad failed to load, errorCode=" + adException.getMessage());
                        // Here no parameter shadows the field, so this clears the cached ad.
                        rewardedAd = null;
                        // Ad failed to load.
                        notifyVideoLoaded(false);
                    }
                });
            }
        });
    }

    public void showRewardedAd() {
        // Reset before showing so a reward from an earlier ad is not reported for this one.
        rewardEarned = false;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rewardedAd != null) {
                    // The reward listener only flips rewardEarned; the value reaches the listener
                    // when the ad is dismissed and onVideoClosed fires.
                    rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            Logger.debug(tag, "video ad success to play complete");
                            // Handle the reward.
                            rewardEarned = true;
                        }
                    });
                } else {
                    // With no cached ad nothing is shown; a load starts, the caller learns of it
                    // only through onVideoLoaded, and must then call showRewardedAd again.
                    Logger.debug(tag, "video ad wasn't ready yet.");
                    loadRewardedAd();
                }
            }
        });
    }
}
