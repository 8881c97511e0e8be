/*
 * Turns analytics calls from the game into EventTracker calls, mostly by mapping an
 * AnalyticsConfig code to a ParamValues label and writing a Logger line first. All state is
 * static. init creates the single tracker and reads the debug flag once, so init must run before
 * any log method, and a later change to Logger's debug setting is not seen. In debug mode every
 * public method returns at once, so nothing reaches the tracker. Unknown codes are written to
 * Logger and otherwise dropped.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import analytics.EventTracker;
import analytics.Logger;
import analytics.constants.ParamValues;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsManager {

    public static String Tag = "Flurry";

    /**
     * Copied from Logger.isDebug in init; it stays false until init runs.
     */
    private static boolean isDebug;
    /**
     * The one tracker that every method uses; it is null until init runs.
     */
    private static EventTracker mZyAnalytics;

    /**
     * Key passed to the EventTracker constructor in init.
     */
    private static String FLURRY_API_KEY = "YOUR_FLURRY_API_KEY";

    /**
     * Calling init again replaces the tracker and reads the debug flag again.
     */
    public static void init(Activity activity) {
        mZyAnalytics = new EventTracker(activity, FLURRY_API_KEY);
        isDebug = Logger.isDebug();
    }

    /**
     * 广告统计
     */
    public static void logEventAd(int type, String value) {
        if (isDebug) {
            return;
        }
        Logger.log(Tag, "logEventAd type=" + type + ", place=" + value);
        // Pop ads go to logPopAd and video ads go to logAdVideo. The code chooses the outcome
        // label, and value is passed through unchanged as the placement.
        switch (type) {
            case AnalyticsConfig.AD_POP_OPEN:
                mZyAnalytics.logPopAd(ParamValues.open, value);
                break;
            case AnalyticsConfig.AD_POP_SUCCESS:
                mZyAnalytics.logPopAd(ParamValues.success, value);
                break;
            case AnalyticsConfig.AD_POP_FAIL:
                mZyAnalytics.logPopAd(ParamValues.fail, value);
                break;
            case AnalyticsConfig.AD_VIDEO_OPEN:
                mZyAnalytics.logAdVideo(ParamValues.open, value);
                break;
            case AnalyticsConfig.AD_VIDEO_SUCCESS:
                mZyAnalytics.logAdVideo(ParamValues.success, value);
                break;
            case AnalyticsConfig.AD_VIDEO_FAIL:
                mZyAnalytics.logAdVideo(ParamValues.fail, value);
                break;
            default:
                Logger.log(Tag, "logEventAd error type = " + type);
                break;
        }
    }

    /**
     * 总
     */
    public static void logEventCustom(String id) {
        if (isDebug) {
            return;
        }
        // Unlike the other methods, this one writes no Logger line before it sends the bare event.
        mZyAnalytics.logEvent(id);
    }

    public static void logEventCustomJson(String id, String jsonStr) {
        if (isDebug) {
            return;
        }
        Logger.log(Tag, "onCustomEvent id=" + id + ", jsonStr=" + jsonStr);
        // Each key of the JSON object becomes a map entry whose value is read with getString, so
        // {"score":12} arrives as the text "12".
        try {
            Map<String, String> params = new HashMap<>();
            JSONObject jObject = new JSONObject(jsonStr);
            Iterator<String> it = jObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                String value = jObject.getString(key);
                if (key != null && value != null) {
                    params.put(key, value);
                }
            }
            mZyAnalytics.logEventWithMap(id, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 关卡
     */
    public static void logEventLevel(String id, String level) {
        if (isDebug) {
            return;
        }
        Logger.log(Tag, "logEventLevel id=" + id + ", level=" + level);
        // A level that is not an integer makes Integer.valueOf throw NumberFormatException, and
        // this method does not catch it.
        int levelNum = Integer.valueOf(level);
        // Levels the tracker rejects are dropped without any further Logger line.
        if (!mZyAnalytics.isValidLevel(levelNum)) {
            return;
        }
        // The event name carries the stage and the parameter name carries the group. With id
        // "pass", stage 2 and group 3, the event is "pass_2" with parameter ParamValues.param +
        // "_3", set to the original level text.
        int stage = mZyAnalytics.getStage(levelNum);
        int group = mZyAnalytics.getGroup(levelNum);
        String paramName = ParamValues.param + "_" + group;
        String name = id + "_" + stage;
        // Goes through the three-argument overload, which checks isDebug again and writes its own
        // Logger line.
        logEventCustom(name, paramName, level);
    }

    /**
     * 关卡使用道具
     */
    public static void logEventLevelItemIdUse(int itemId, String level) {
        if (isDebug) {
            return;
        }
        Logger.log(Tag, "logEventLevelItemIdUse itemId=" + itemId + ", level=" + level);
        mZyAnalytics.logItemUse(itemId, level);
    }

    /**
     * 关卡星数
     */
    public static void logEventLevelStar(int star, String level) {
        if (isDebug) {
            return;
        }
        Logger.log(Tag, "logEventLevelStar star=" + star + ", level=" + level);
        mZyAnalytics.logStar(star, level);
    }

    /**
     * 小猪统计
     * 401 open
     * 402 close
     * 404 video
     * 406 purchase
     */
    public static void logEventPiggy(int type, String money) {
        if (isDebug) {
            return;
        }
        Logger.log(Tag, "logEventPiggy type=" + type + ", value=" + money);
        // Only OPEN, CLOSE, VIDEO and PURCHASE are handled here. FREE and CUMULATIVE fall to the
        // default branch and are not sent. money is passed on as text.
        switch (type) {
            case AnalyticsConfig.OPEN:
                mZyAnalytics.logPiggy(ParamValues.open, money);
                break;
            case AnalyticsConfig.CLOSE:
                mZyAnalytics.logPiggy(ParamValues.close, money);
                break;
            case AnalyticsConfig.VIDEO:
                mZyAnalytics.logPiggy(ParamValues.video, money);
                break;
            case AnalyticsConfig.PURCHASE:
                mZyAnalytics.logPiggy(ParamValues.purchase, money);
                break;
            default:
                Logger.log(Tag, "logEventPiggy error type = " + type);
                break;
        }
    }

    /**
     * 充值金额统计
     */
    public static void logEventPurchase(double amount, String name, String currency, String orderId) {
        // The amount is passed on as given, with no Logger line. BillingUtil supplies it already
        // converted from micro units.
        if (isDebug) {
            return;
        }
        mZyAnalytics.logPurchase(amount, name, currency, orderId);
    }

    /**
     * 充值分步骤统计
     * 401 操作之后充值流程失败，无法完成充值
     * 402 点击购买按钮请求充值
     * 403 充值结果成功，发起购买
     * 404 购买成功
     * 405 消耗成功
     */
    public static void logEventPurchaseStep(int type, String value) {
        if (isDebug) {
            return;
        }
        Logger.log(Tag, "logEventPurchaseStep type=" + type + ", value=" + value);
        // All nine purchase-step codes from 401 to 409 are mapped, including pending,
        // compensation, restore and reward, which the list above leaves out.
        switch (type) {
            case AnalyticsConfig.PURCHASE_CLICK_FAIL:
                mZyAnalytics.logPurchaseStep(ParamValues.click, value);
                break;
            case AnalyticsConfig.PURCHASE_REQUEST:
                mZyAnalytics.logPurchaseStep(ParamValues.request, value);
                break;
            case AnalyticsConfig.PURCHASE_RESULT_REQUEST:
                mZyAnalytics.logPurchaseStep(ParamValues.resultRequest, value);
                break;
            case AnalyticsConfig.PURCHASE_RESULT_BUY:
                mZyAnalytics.logPurchaseStep(ParamValues.resultBuy, value);
                break;
            case AnalyticsConfig.PURCHASE_CONSUME:
                mZyAnalytics.logPurchaseStep(ParamValues.consume, value);
                break;
            case AnalyticsConfig.PURCHASE_PENDING:
                mZyAnalytics.logPurchaseStep(ParamValues.pending, value);
                break;
            case AnalyticsConfig.PURCHASE_COMPENSATION:
                mZyAnalytics.logPurchaseStep(ParamValues.compensation, value);
                break;
            case AnalyticsConfig.PURCHASE_RESTORE:
                mZyAnalytics.logPurchaseStep(ParamValues.restore, value);
                break;
            case AnalyticsConfig.PURCHASE_REWARD:
                mZyAnalytics.logPurchaseStep(ParamValues.reward, value);
                break;
            default:
                Logger.log(Tag, "logEventPurchaseStep error type = " + type);
                break;
        }
    }

    /**
     * 主动评分
     */
    public static void logEventRate(int type, String value) {
        if (isDebug) {
            return;
        }
        Logger.log(Tag, "logEventRate type=" + type + ", value=" + value);
        // Only OPEN and CLOSE are accepted here. Star ratings go through logEventRateStarSubmit,
        // which uses the same logRate call with the star as its label.
        switch (type) {
            case AnalyticsConfig.OPEN:
                mZyAnalytics.logRate(ParamValues.open, value);
                break;
            case AnalyticsConfig.CLOSE:
                mZyAnalytics.logRate(ParamValues.close, value);
                break;
            default:
                Logger.log(Tag, "logEventRate error type = " + type);
                break;
        }
    }

    /**
     * 反馈信息
     */
    public static void logEventRateFeedback(int type, String value) {
        if (isDebug) {
            return;
        }
        Logger.log(Tag, "logEventRateFeedback type=" + type + ", value=" + value);
        // Accepts the same two codes as logEventRate but sends them to logRateFeedback.
        switch (type) {
            case AnalyticsConfig.OPEN:
                mZyAnalytics.logRateFeedback(ParamValues.open, value);
                break;
            case AnalyticsConfig.CLOSE:
                mZyAnalytics.logRateFeedback(ParamValues.close, value);
                break;
            default:
                Logger.log(Tag, "logEventRateFeedback error type = " + type);
                break;
        }
    }

    /**
     * 提交反馈信息
     */
    public static void logEventRateFeedbackSubmit(String id, String value) {
        if (isDebug) {
            return;
        }
        Logger.log(Tag, "logEventRateFeedbackSubmit id=" + id + ", value=" + value);
        // Sent without any check on id or value.
        mZyAnalytics.logRateFeedbackMap(id, value);
    }

    /**
     * 提交星级评分
     */
    public static void logEventRateStarSubmit(int star, String value) {
        if (isDebug) {
            return;
        }
        Logger.log(Tag, "logEventRateStarSubmit star=" + star + ", value=" + value);
        // Only stars 1 to 5 are sent. Zero, negative values and 6 or more are dropped after the
        // Logger line, so the log can show calls the tracker never received.
        if (star <= 0 || star > 5) {
            return;
        }
        // The star becomes the label text: 4 is sent as "4" in the position where logEventRate
        // sends the open or close label.
        mZyAnalytics.logRate(String.valueOf(star), value);
    }

    /**
     * 推荐应用
     */
    public static void logEventRecommend(String appId) {
        if (isDebug) {
            return;
        }
        Logger.log(Tag, "logEventRecommend appId=" + appId);
        // The label is always ParamValues.recommend; only the app id changes.
        mZyAnalytics.logRecommend(ParamValues.recommend, appId);
    }

    /**
     * 金币消耗
     */
    public static void logEventResourceGoldCost(String place, int count) {
        if (isDebug) {
            return;
        }
        // The place and count are passed on unchanged; no range check is made on count here.
        Logger.log(Tag, "logEventResourceGoldCost place=" + place + ", count=" + count);
        mZyAnalytics.logGoldCost(place, count);
    }

    /**
     * 金币获取
     */
    public static void logEventResourceGoldGet(String place, int count) {
        if (isDebug) {
            return;
        }
        Logger.log(Tag, "logEventResourceGoldGet place=" + place + ", count=" + count);
        mZyAnalytics.logGoldGet(place, count);
    }

    /**
     * 道具获取
     */
    public static void logEventResourceItemGet(String itemData) {
        if (isDebug) {
            return;
        }
        Logger.log(Tag, "logEventResourceItemGet itemData=" + itemData);
        // The whole item text is passed in one call, unlike the overload that takes an item id and
        // a place.
        mZyAnalytics.logItemGetMap(itemData);
    }

    /**
     * 体力获取
     */
    public static void logEventResourceLifeGet(String place, int count) {
        if (isDebug) {
            return;
        }
        Logger.log(Tag, "logEventResourceLifeGet place=" + place + ", count=" + count);
        mZyAnalytics.logLifeGet(place, count);
    }

    /**
     * 签到统计
     */
    public static void logEventSignIn(int type, String value) {
        if (isDebug) {
            return;
        }
        Logger.log(Tag, "logEventSignIn type=" + type + ", value=" + value);
        // Five codes are accepted here, which is every code except PURCHASE; PURCHASE falls to the
        // default branch.
        switch (type) {
            case AnalyticsConfig.OPEN:
                mZyAnalytics.logSignIn(ParamValues.open, value);
                break;
            case AnalyticsConfig.CLOSE:
                mZyAnalytics.logSignIn(ParamValues.close, value);
                break;
            case AnalyticsConfig.FREE:
                mZyAnalytics.logSignIn(ParamValues.free, value);
                break;
            case AnalyticsConfig.VIDEO:
                mZyAnalytics.logSignIn(ParamValues.video, value);
                break;
            case AnalyticsConfig.CUMULATIVE:
                mZyAnalytics.logSignIn(ParamValues.cumulative, value);
                break;
            default:
                Logger.log(Tag, "logEventSignIn error type = " + type);
                break;
        }
    }

    /**
     * 转盘
     */
    public static void logEventWheel(int type, String value) {
        if (isDebug) {
            return;
        }
        Logger.log(Tag, "logEventWheel type=" + type + ", value=" + value);
        // OPEN, CLOSE, VIDEO and CUMULATIVE are accepted; FREE and PURCHASE are dropped.
        switch (type) {
            case AnalyticsConfig.OPEN:
                mZyAnalytics.logWheel(ParamValues.open, value);
                break;
            case AnalyticsConfig.CLOSE:
                mZyAnalytics.logWheel(ParamValues.close, value);
                break;
            case AnalyticsConfig.VIDEO:
                mZyAnalytics.logWheel(ParamValues.video, value);
                break;
            case AnalyticsConfig.CUMULATIVE:
                mZyAnalytics.logWheel(ParamValues.cumulative, value);
                break;
            default:
                Logger.log(Tag, "logEventWheel error type = " + type);
                break;
        }
    }


    /**
     * 自定义统计
     */
    public static void logEventCustom(String id, String value) {
        if (isDebug) {
            return;
        }
        Logger.log(Tag, "onCustomEvent id=" + id + ", value=" + value);
        // An empty value, or one equal to the id, sends the bare event; any other value sends id
        // together with value. So ("share", "share") and ("share", "") both become plain events,
        // while ("share", "fb") carries "fb". A null value throws at isEmpty.
        if (value.isEmpty() || id.equals(value)) {
            mZyAnalytics.logEvent(id);
        } else {
            mZyAnalytics.logParam(id, value);
        }
    }

    /**
     * Overload keyed by a numeric item id; the place text is sent along with it.
     */
    public static void logEventResourceItemGet(int itemId, String place) {
        if (isDebug) {
            return;
        }
        Logger.log(Tag, "logEventResourceItemGet itemId=" + itemId + ", place=" + place);
        mZyAnalytics.logItemGet(itemId, place);
    }

    /**
     * 关卡
     */
    public static void logEventLevel(int type, String level) {
        if (isDebug) {
            return;
        }
        Logger.log(Tag, "logEventLevel type=" + type + ", level=" + level);
        // Codes 1 to 9 each map to their own tracker call. The two revive codes share logRevive
        // and differ only in the boolean that marks a video revive.
        switch (type) {
            case AnalyticsConfig.LEVEL_START:
                mZyAnalytics.logLevelStart(level);
                break;
            case AnalyticsConfig.LEVEL_START_VIDEO:
                mZyAnalytics.logLevelStartVideo(level);
                break;
            case AnalyticsConfig.LEVEL_WIN:
                mZyAnalytics.logLevelWin(level);
                break;
            case AnalyticsConfig.LEVEL_LOSE:
                mZyAnalytics.logLevelLose(level);
                break;
            case AnalyticsConfig.LEVEL_REVIVE:
                mZyAnalytics.logRevive(level, false);
                break;
            case AnalyticsConfig.LEVEL_REVIVE_VIDEO:
                mZyAnalytics.logRevive(level, true);
                break;
            case AnalyticsConfig.LEVEL_USER:
                mZyAnalytics.logLevelUser(level);
                break;
            case AnalyticsConfig.LEVEL_PURCHASE:
                mZyAnalytics.logLevelPurchase(level);
                break;
            case AnalyticsConfig.LEVEL_USER_LEVEL:
                mZyAnalytics.logUserLevel(level);
                break;
            default:
                Logger.log(Tag, "logEventLevel error type = " + type);
                break;
        }
    }

    /**
     * Used by logEventLevel(String, String) for its stage and group names, and can also be called
     * directly for any event with one named parameter.
     */
    public static void logEventCustom(String id, String paramName, String paramValue) {
        if (isDebug) {
            return;
        }
        Logger.log(Tag, "onCustomEvent id=" + id + ", param=" + paramName + ", value=" + paramValue);
        mZyAnalytics.logEventWithParams(id, paramName, paramValue);
    }
}
