/*
 * Plays the ad flows SdkManager offers to the game's scripts and checks the PlatformSdk callbacks
 * each one sends, plus the banner view's visibility and height. Each test launches the app first,
 * so AppActivity has already initialised the SDK once; the last two tests run init again under
 * other conditions.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import analytics.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {

    @Test
    public void rewardedVideoOpensClosesWithTheRewardAndLoadsTheNext() {
        TestApp.launch();
        SdkManager.showAdmobRewardedVideo();
        // One show sends open, a rewarded close (true), then a load for the next video; a load
        // call alone sends only the load callback.
        assertEquals(List.of("cc.vv.PlatformSdk.videoOpenCB();", "cc.vv.PlatformSdk.videoCloseCB(true);",
                "cc.vv.PlatformSdk.videoLoadCB();"), TestApp.scripts());

        SdkManager.LoadAdmobRwardVideo();
        assertEquals(List.of("cc.vv.PlatformSdk.videoLoadCB();"), TestApp.scripts());
    }

    @Test
    public void popAdLoadsThenShowsOnceAndTheNextCallLoadsAnother() {
        TestApp.launch();
        // initInterstitial loads one ad (popLoadCB). The next LoadAdmobInterstitial shows it
        // (open, close true), and the one after loads again. showAdmobInterstitial then answers
        // popCloseCB(false) without opening an ad.
        SdkManager.initInterstitial();
        assertEquals(List.of("cc.vv.PlatformSdk.popLoadCB();"), TestApp.scripts());

        SdkManager.LoadAdmobInterstitial();
        assertEquals(List.of("cc.vv.PlatformSdk.popOpenCB();", "cc.vv.PlatformSdk.popCloseCB(true);"),
                TestApp.scripts());
        SdkManager.LoadAdmobInterstitial();
        assertEquals(List.of("cc.vv.PlatformSdk.popLoadCB();"), TestApp.scripts());

        SdkManager.showAdmobInterstitial();
        assertEquals(List.of("cc.vv.PlatformSdk.popCloseCB(false);"), TestApp.scripts());
    }

    @Test
    public void bannerLoadsHiddenAtTheBottomAndIsShownAndHidden() {
        AppActivity activity = TestApp.launch();
        SdkManager.initBanner();
        // Idling runs the work posted by initBanner. The banner is then the last content child,
        // hidden, and as tall as dpToPx(50).
        TestApp.idle();
        AdView banner = banner(activity);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(SdkManager.dpToPx(50), SdkManager.getBannerHeight(), 0f);

        SdkManager.showAdmobBanner();
        assertEquals(View.VISIBLE, banner.getVisibility());
        SdkManager.hideAdmobBanner();
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void callsBeforeTheSdkIsReadyAreDroppedAndTheBannerWaitsForIt() throws Exception {
        AppActivity activity = TestApp.launch();
        // Forces the private static isInitSuccess to false, by name, before a second init; the ad
        // calls then send only one videoLoadCB, and the banner stays hidden.
        Field initSuccess = SdkManager.class.getDeclaredField("isInitSuccess");
        initSuccess.setAccessible(true);
        initSuccess.set(null, false);
        SdkManager.init(activity);

        SdkManager.showAdmobRewardedVideo();
        SdkManager.LoadAdmobRwardVideo();
        SdkManager.LoadAdmobInterstitial();
        SdkManager.initBanner();
        assertEquals(List.of("cc.vv.PlatformSdk.videoLoadCB();"), TestApp.scripts());
        assertEquals(View.GONE, banner(activity).getVisibility());
    }

    @Test
    public void defaultTestIdsAreRefusedInAReleaseBuildAndAFailedLoadSendsNothing() {
        AppActivity activity = TestApp.launch();
        // The flag is true during init and false afterwards; the interstitial load then sends no
        // callback, and the toast reports the test-id refusal.
        Logger.setDebug(true);
        SdkManager.init(activity);
        Logger.setDebug(false);
        TestApp.idle();
        SdkManager.LoadAdmobInterstitial();
        assertEquals(List.of(), TestApp.scripts());
        assertEquals("video id is test id, please check code", ShadowToast.getTextOfLatestToast());
    }

    private static AdView banner(AppActivity activity) {
        // Takes the content view's last child as the banner; the cast fails if anything was added
        // after it.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (AdView) content.getChildAt(content.getChildCount() - 1);
    }
}
