/*
 * Connects the game's JavaScript layer to Google Mobile Ads. Static methods called by the game
 * load and show ads, and the AdFacade listener reports results back by evaluating
 * cc.vv.PlatformSdk callbacks on the GL thread. init must run first because it stores the activity
 * and builds the facade, and the rewarded and pop ad calls do nothing until onInitialized sets
 * isInitSuccess. A banner requested through initBanner is created at once, or later in
 * onInitialized if the SDK was not ready yet. It starts hidden, and the show and hide methods only
 * change its visibility.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import analytics.AdFacade;
import analytics.Logger;
import billing.callback.AdStateListener;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class SdkManager {
    /**
     * Set by init. dpToPx and every banner method except getBannerHeight dereference it, so they
     * need init to have run.
     */
    public static Activity mActivity;
    public static String TAG = "SdkManager";
    /**
     * Becomes true once the ad SDK reports initialization, and the rewarded and pop ad methods
     * return early until then.
     */
    private static boolean isInitSuccess;
    /**
     * Records that a banner was requested, so onInitialized can create it when the request came
     * before the SDK was ready.
     */
    public static boolean isInitBanner;
    public static boolean isLoadBanner;
    /**
     * Banner height in pixels. It stays 0 until a banner ad has loaded.
     */
    public static float mBannerHeight;
    private static AdFacade mAdmob;
    private static AdView mBannerView;

   private static String APP_ID = "YOUR_ADMOB_APP_ID";
   private static String AD_BANNER_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
   private static String AD_INTERSTITIAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    private static String AD_VIDEO_ID = "YOUR_REWARDED_AD_UNIT_ID";

    /**
     * 获取横幅的高度
     * @return 横幅的高度
     */
    public static float getBannerHeight(){

        return mBannerHeight;
    }

    public static void init(final Activity activity) {
        mActivity = activity;
        initAdmob();
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. For example, 50 dp at density
     * 2.75 is 137.5, plus 0.5 gives 138.
     */
    public static int dpToPx(float dp) {
        float scale = mActivity.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
    /**
     * Each listener callback is posted to the GL thread before calling evalString, because the
     * script engine runs on that thread and the facade may call back from another one.
     */
    public static void  initAdmob()
    {
        mAdmob = new AdFacade(mActivity, new AdStateListener() {
            @Override
            public void onVideoOpened(boolean opened) {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.log(TAG, "popAdOpenedCallback ");
                        Cocos2dxJavascriptJavaBridge
                                .evalString("cc.vv.PlatformSdk.videoOpenCB();");
                    }
                });
            }
            @Override
            public void onPopLoaded(boolean loaded) {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.log(TAG, "popAdLoadCallback: "+(loaded?"true":"false"));

                        // A failed load is only logged, so JavaScript hears only about successful
                        // loads.
                        if (loaded) {
                            Cocos2dxJavascriptJavaBridge
                                    .evalString("cc.vv.PlatformSdk.popLoadCB();");
                        }


                    }
                });
            }
            @Override
            public void onPopClosed(boolean shown) {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is passed on to popCloseCB.
                        Logger.log(TAG, "popAdCloseCallback: "+(shown?"true":"false"));

                        // shown is written into the script text as the literal true or false.
                        Cocos2dxJavascriptJavaBridge
                                .evalString("cc.vv.PlatformSdk.popCloseCB("+shown+");");
                    }
                });
            }
            @Override
            public void onPopOpened() {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.log(TAG, "popAdOpenedCallback ");
                        Cocos2dxJavascriptJavaBridge
                                .evalString("cc.vv.PlatformSdk.popOpenCB();");


                    }
                });
            }
            @Override
            public void onVideoClosed(boolean rewarded) {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.log(TAG, "videoAdCloseCallback : "+(rewarded?"true":"false"));
                        // Whether the reward was earned is forwarded to videoCloseCB.
                        Cocos2dxJavascriptJavaBridge
                                .evalString("cc.vv.PlatformSdk.videoCloseCB("+rewarded+");");
                    }
                });
            }
            @Override
            public void onVideoLoaded(boolean loaded) {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger.log(TAG, "videoAdLoadCallback");
                        if (loaded) {
                            Cocos2dxJavascriptJavaBridge
                                    .evalString("cc.vv.PlatformSdk.videoLoadCB();");
                        }
                    }
                });
            }
            @Override
            public void onInitialized() {
                // initiate after SDK initialization is complete
                isInitSuccess = true;
                // The first rewarded ad is requested here because load calls made earlier stop at
                // the isInitSuccess check.
                mAdmob.loadRewardedAd();
                // A banner asked for before the SDK was ready is loaded now.
                if (isInitBanner) {
                    loadBanner();
                }
            }
        });
        mAdmob.setIdsLocked(Logger.isDebug());

        mAdmob.setInterstitialId(AD_INTERSTITIAL_ID);
        mAdmob.setRewardedId(AD_VIDEO_ID);

        mAdmob.setAutoReload(false);

        // 广告静音
        MobileAds.setAppVolume(0f);
        MobileAds.setAppMuted(true);
    }

    public static void showAdmobBanner() {
        setBannerVisibility(View.VISIBLE);
    }

    public static void showAdmobRewardedVideo() {
        // Before init or before the SDK is ready, this returns silently and no JavaScript callback
        // follows.
        if (mAdmob == null || !isInitSuccess)
        { return; }
        mAdmob.showRewardedAd();
    }
    /*加载admob 视频广告*/
    public static void LoadAdmobRwardVideo() {
        if (null == mAdmob || !isInitSuccess)
        { return; }
       mAdmob.loadRewardedAd();
    }
    /**
     * Despite its name, this shows the pop ad once one is loaded; before that it loads one.
     */
    public static void LoadAdmobInterstitial() {
        if (null == mAdmob || !isInitSuccess)
        { return; }
        mAdmob.showPopAd();
    }


    /**
     * 插屏广告不展示，直接通知关闭
     */
    public static void showAdmobInterstitial() {
        // Posted to the GL thread like the listener callbacks, with shown fixed to false, so the
        // script side carries on as if the ad closed unseen.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge
                        .evalString("cc.vv.PlatformSdk.popCloseCB("+false+");");


            }
        });

    }

    public static void hideAdmobBanner() {
        setBannerVisibility(View.GONE);
    }

    /**
     * 初始化横幅
     */
    public static void initBanner() {
        // The flag is set before the readiness check so that a request made before SDK
        // initialization is picked up by onInitialized.
        isInitBanner = true;
        Logger.log(TAG, "initBanner = ");
        if (mAdmob != null && isInitSuccess) {
            loadBanner();
        }
    }

    /**
     * Behaves the same as LoadAdmobInterstitial, so nothing happens before the SDK is ready.
     */
    public static void initInterstitial() {
        LoadAdmobInterstitial();
    }

    /**
     * Puts the banner at the bottom of the activity, hidden until showAdmobBanner.
     */
    private static void loadBanner() {
        // Creating the AdView and adding it to the activity touches views, so the whole setup is
        // posted to the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBannerView = new AdView(mActivity);
                mBannerView.setAdSize(AdSize.BANNER);
                mBannerView.setAdUnitId(AD_BANNER_UNIT_ID);
                mBannerView.setVisibility(View.GONE);
                mBannerView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        isLoadBanner = true;
                        // AdSize.BANNER is 50 dp tall, so at density 2.0 this stores 100 pixels.
                        mBannerHeight = dpToPx(AdSize.BANNER.getHeight());
                        Logger.log(TAG, "bannerLoadCallback height=" + mBannerHeight);
                    }
                });
                // addContentView places the banner after the existing content. With full width and
                // BOTTOM gravity, it lies across the bottom edge over the game view.
                mActivity.addContentView(mBannerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                // The request starts while the view is GONE. onAdLoaded records the height but
                // does not make the banner visible.
                mBannerView.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    private static void setBannerVisibility(final int visibility) {
        // May be called from the GL thread, so visibility is changed on the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mBannerView is null until the UI-thread task in loadBanner has run, so show or
                // hide calls made before then have no effect.
                if (mBannerView != null) {
                    mBannerView.setVisibility(visibility);
                }
            }
        });
    }
}
