/*
 * Drives AnalyticsManager, FBManager and FirebaseManage on a launched app and compares what
 * reaches each service. Flurry records come from ShadowFlurryAgent; Facebook, deep-link and
 * Firebase output is read back as log lines under their tags. TestApp.launch() clears whatever
 * startup logged. Each flurry() or taken() call idles the main looper and then empties what it
 * read, so each assertion sees only the calls made since the last one.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.applinks.AppLinkData;

import analytics.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void gameEventsReachFlurry() {
        TestApp.launch();
        AnalyticsManager.logEventLevel(AnalyticsConfig.LEVEL_START, "5");
        // A string type becomes the event prefix: boss with level 1001 gives boss_2
        // {param_11=1001}.
        AnalyticsManager.logEventLevel("boss", "1001");
        AnalyticsManager.logEventAd(AnalyticsConfig.AD_VIDEO_SUCCESS, "shop");
        AnalyticsManager.logEventPiggy(AnalyticsConfig.OPEN, "100");
        AnalyticsManager.logEventRate(AnalyticsConfig.CLOSE, "3");
        AnalyticsManager.logEventRateFeedback(AnalyticsConfig.OPEN, "x");
        AnalyticsManager.logEventSignIn(AnalyticsConfig.FREE, "day1");
        AnalyticsManager.logEventWheel(AnalyticsConfig.VIDEO, "w");
        AnalyticsManager.logEventPurchaseStep(AnalyticsConfig.PURCHASE_REWARD, "p");
        AnalyticsManager.logEventCustom("tutorial");
        AnalyticsManager.logEventResourceGoldGet("shop", 50);
        AnalyticsManager.logEventResourceGoldCost("shop", 20);
        AnalyticsManager.logEventResourceLifeGet("ad", 1);
        // The numeric argument goes into the key or the event name: item 3 becomes the key 3, item
        // 2 gives Level_item_2_use_1, and star 3 gives Level_star3_1.
        AnalyticsManager.logEventResourceItemGet(3, "chest");
        AnalyticsManager.logEventLevelItemIdUse(2, "5");
        AnalyticsManager.logEventLevelStar(3, "5");
        AnalyticsManager.logEventRecommend("app");
        // A purchase records one payment whose product name and id are both the given name, with
        // quantity 1.
        AnalyticsManager.logEventPurchase(1.99, "pack", "USD", "GPA.1");
        assertEquals(List.of("Level_start_1 {param_1=5}", "boss_2 {param_11=1001}", "Ad_video {success=shop}",
                "Piggy {open=100}", "Rate {close=3}", "Rate_feedback {open=x}", "Sign_in {free=day1}", "Wheel {video=w}",
                "Purchase_step {reward=p}", "tutorial", "Gold_get {shop=50}", "Gold_cost {shop=20}", "Life_get {ad=1}",
                "Item_get {3=chest}", "Level_item_2_use_1 {param_1=5}", "Level_star3_1 {param_1=5}",
                "Recommend {recommend=app}", "payment pack pack 1 1.99 USD GPA.1"), TestApp.flurry());
    }

    @Test
    public void levelsAreNamedByStageAndGroupAndTrackedOnlyFrom1To999999999() {
        TestApp.launch();
        // Group is the level divided by 1000, rounded up, and the parameter index is the level
        // divided by 100, rounded up. So 101 gives Level_win_1 with param_2, 1001 gives
        // Level_win_2 with param_11, and 999999999 gives 1000000 and 10000000. Levels 0, -1 and
        // 1000000000 send nothing.
        for (String level : new String[]{"0", "100", "101", "1000", "1001", "999999999", "1000000000"}) {
            AnalyticsManager.logEventLevel(AnalyticsConfig.LEVEL_WIN, level);
        }
        AnalyticsManager.logEventLevel("boss", "-1");
        assertEquals(List.of("Level_win_1 {param_1=100}", "Level_win_1 {param_2=101}", "Level_win_1 {param_10=1000}",
                "Level_win_2 {param_11=1001}", "Level_win_1000000 {param_10000000=999999999}"), TestApp.flurry());
    }

    @Test
    public void unknownTypesSendNothing() {
        TestApp.launch();
        // Each type here lies outside the set its event accepts, so all of them send nothing; only
        // the purchase-step call logs an error under the Flurry tag.
        AnalyticsManager.logEventLevel(0, "5");
        AnalyticsManager.logEventAd(AnalyticsConfig.PURCHASE_REWARD, "x");
        AnalyticsManager.logEventPiggy(AnalyticsConfig.CUMULATIVE, "x");
        AnalyticsManager.logEventRate(AnalyticsConfig.FREE, "x");
        AnalyticsManager.logEventRateFeedback(AnalyticsConfig.VIDEO, "x");
        AnalyticsManager.logEventSignIn(AnalyticsConfig.PURCHASE, "x");
        AnalyticsManager.logEventWheel(AnalyticsConfig.FREE, "x");
        AnalyticsManager.logEventPurchaseStep(0, "x");
        assertEquals(List.of(), TestApp.flurry());
        assertTrue(TestApp.taken("Flurry").contains("logEventPurchaseStep error type = 0"));
    }

    @Test
    public void debugFlagReadAtInitSilencesEveryCall() {
        Activity activity = TestApp.launch();
        // The flag is true while init runs and false afterwards, yet no event is recorded and
        // nothing is logged under Flurry, so the value seen at init decides.
        Logger.setDebug(true);
        AnalyticsManager.init(activity);
        Logger.setDebug(false);
        AnalyticsManager.logEventLevel(AnalyticsConfig.LEVEL_START, "5");
        AnalyticsManager.logEventAd(AnalyticsConfig.AD_POP_OPEN, "x");
        AnalyticsManager.logEventCustom("tutorial", "x");
        AnalyticsManager.logEventPurchase(1.99, "pack", "USD", "GPA.1");
        assertEquals(List.of(), TestApp.flurry());
        assertEquals(List.of(), TestApp.taken("Flurry"));
    }

    @Test
    public void parametersAreReadFromJsonAndFromLists() {
        TestApp.launch();
        // JSON values of any type become strings, and a text that does not parse sends nothing.
        AnalyticsManager.logEventCustomJson("shop", "{\"n\":3,\"s\":\"x\",\"b\":true}");
        AnalyticsManager.logEventCustomJson("shop", "{\"n\":");
        // Lists split on commas and skip empty items. "1:2,,3:4" gives 1=2 and 3=4, and "3,,5,3"
        // gives keys 3 and 5, with the repeated 3 folded into one entry; each key holds the
        // submitted text.
        AnalyticsManager.logEventResourceItemGet("1:2,,3:4");
        AnalyticsManager.logEventRateFeedbackSubmit("3,,5,3", "slow");
        assertEquals(List.of("shop {b=true, n=3, s=x}", "Item_get {1=2, 3=4}", "Rate_feedback {3=slow, 5=slow}"),
                TestApp.flurry());
    }

    @Test
    public void starsFrom1To5AndCustomEventsInTheirBareAndParameterForms() {
        TestApp.launch();
        // Stars outside 1 to 5 send nothing. A custom value that is empty or equal to the event
        // name sends the bare event; any other value goes under param.
        AnalyticsManager.logEventRateStarSubmit(0, "x");
        AnalyticsManager.logEventRateStarSubmit(6, "x");
        AnalyticsManager.logEventRateStarSubmit(5, "x");
        AnalyticsManager.logEventCustom("shop", "");
        AnalyticsManager.logEventCustom("shop", "shop");
        AnalyticsManager.logEventCustom("shop", "open");
        assertEquals(List.of("Rate {5=x}", "shop", "shop", "shop {param=open}"), TestApp.flurry());
    }

    @Test
    public void facebookGetsEventsAndTheIntentAndDeferredLinks() {
        Bundle link = new Bundle();
        link.putString("target_url", "game://level/5");
        Intent intent = new Intent().putExtra("al_applink_data", link);
        TestApp.launch(intent);
        AppLinkData.registerDeferredAppLink(Uri.parse("game://shop"), "ads");
        // Facebook events are read as AppEventsLogger log lines: no parameters print as {}, and
        // logEventObject puts its value under fb_content.
        FBManager.logEvent("fb_mobile_level_achieved");
        FBManager.logEventObject("purchase_gem", "100");
        assertEquals(List.of("fb_mobile_level_achieved {}", "purchase_gem {\"fb_content\":\"100\"}"),
                TestApp.taken("AppEventsLogger"));

        // handDeepLink logs the call, then the target URL from the intent's al_applink_data
        // bundle, then the deferred link with its source.
        FBManager.handDeepLink();
        assertEquals(List.of("call handDeepLink", "AppLinkData Target URL: game://level/5",
                "DeepLink info: access source : ads ; url: game://shop"), TestApp.taken("AppFaceBookDeepLink"));
    }

    @Test
    public void noLinkIsHandledWhenThereIsNone() {
        TestApp.launch();
        AppLinkData.registerDeferredAppLink(null, null);
        // With no intent and no deferred link, only the call itself is logged.
        FBManager.handDeepLink();
        assertEquals(List.of("call handDeepLink"), TestApp.taken("AppFaceBookDeepLink"));
    }

    @Test
    public void firebaseGetsLevelsAsNumbersAndCustomEvents() {
        TestApp.launch();
        // Level strings arrive as JSON numbers ("3" gives 3); finish and fail share level_end and
        // differ only in the success value.
        FirebaseManage.setPlayerLevel(7);
        FirebaseManage.startLevel("3");
        FirebaseManage.finishLevel("3");
        FirebaseManage.failLevel("3");
        FirebaseManage.onCustomEvent("shop", "open");
        assertEquals(List.of("level_up {\"level_name\":7}", "level_start {\"level_name\":3}",
                "level_end {\"level_name\":3,\"success\":\"success\"}", "level_end {\"level_name\":3,\"success\":\"fail\"}",
                "shop {\"value\":\"open\"}"), TestApp.taken("FirebaseAnalytics"));
    }
}
