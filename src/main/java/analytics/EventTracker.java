/*
 * Turns game events into FlurryManager custom events, mostly as an event name, a parameter and a
 * value. Level events take the level as a decimal string and drop it when it falls outside 1 to
 * maxLevel. They append a stage suffix to the name and a group suffix to the parameter, so level
 * 1234 logs Level_start_2 with param_13 and value 1234. Count based events skip zero or negative
 * amounts, and the two map methods parse comma separated text into key value maps.
 */
package analytics;

import android.content.Context;

import analytics.constants.EventNames;
import analytics.constants.ParamValues;
import analytics.vendor.FlurryManager;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {
    private String tag = "AppAnalytics";

    private FlurryManager analytics = null;

    /**
     * A stage spans groupsPerStage times levelsPerGroup levels, which is 1000 with these values; a
     * group spans 100.
     */
    private int groupsPerStage = 10;
    private int levelsPerGroup = 100;
    /**
     * Upper bound accepted by isValidLevel; larger levels are logged as errors and dropped.
     */
    private int maxLevel = 999999999;

    public EventTracker(Context context, String key) {
        analytics = new FlurryManager(context, key);
    }

    /**
     * The product id fills both id slots, the quantity is fixed at 1 and the extra parameter map
     * is empty.
     */
    public void logPurchase(double price, String productId, String currency, String orderId) {
        Map<String, String> parameter = new HashMap<>();
        analytics.logPayment(productId, productId, 1, price, currency, orderId, parameter);
    }

    /**
     * The count goes in the parameter slot and the level in the value slot.
     */
    public void logItemGet(int n, String level) {
        if (n <= 0)
            return;
        logEventWithParams(EventNames.itemGet, String.valueOf(n), level);
    }

    public void logEvent(String name) {
        analytics.logCustomEvent(name, false);
    }

    /**
     * Unlike logItemGet, the name is the parameter and the cost is the value.
     */
    public void logGoldCost(String name, int cost) {
        if (cost <= 0)
            return;
        logEventWithParams(EventNames.goldCost, name, String.valueOf(cost));
    }

    public void logPopAd(String name, String level) {
        logEventWithParams(EventNames.adPop, name, level);
    }

    /**
     * Shared sink for the name, parameter and value form. It passes false as the flag, as logEvent
     * and logEventWithMap also do.
     */
    public void logEventWithParams(String event, String param, String level) {
        analytics.logCustomEventWithParam(event, param, level, false);
    }

    public void logEventWithMap(String event, Map<String, String> param) {
        analytics.logEventWithParams(event, param, false);
    }

    public void logRevive(String level, boolean isVideo) {
        // The level must parse as an int, or Integer.valueOf throws NumberFormatException before
        // any check; the same holds for every method here that parses a level.
        int lv = Integer.valueOf(level);
        if (!isValidLevel(lv))
            return;

        // Video revives use the Level_revive_ad name and others use Level_revive; both get the
        // same stage and group suffixes.
        if (isVideo) {
            logEventWithParams(EventNames.levelReviveAd + "_" + getStage(lv),
                    ParamValues.param + "_" + getGroup(lv),
                    level);
        } else {
            logEventWithParams(EventNames.levelRevive + "_" + getStage(lv),
                    ParamValues.param + "_" + getGroup(lv),
                    level);
        }
    }

    /**
     * Accepts 1 through maxLevel inclusive; zero, negatives and larger values are logged and
     * rejected.
     */
    public boolean isValidLevel(int level) {
        if (level <= 0 || level > maxLevel) {
            Logger.error(tag, "level is error " + level);
            return false;
        }
        return true;
    }

    public int getStage(int level) {
        // Integer division. Example: level 1000 gives (999 / 1000) + 1 = 1, level 1001 gives 2.
        return (level - 1) / (groupsPerStage * levelsPerGroup) + 1;
    }

    public void logItemUse(int itemId, String level) {
        // Item ids of zero or below are skipped before the level is parsed.
        if (itemId <= 0)
            return;
        int lv = Integer.valueOf(level);
        if (!isValidLevel(lv))
            return;

        // For item 3 at level 250 this yields Level_item_3_use, then Level_item_3_use_1 with
        // param_3 and value 250.
        String event = String.format(EventNames.levelItemUse, itemId);
        logEventWithParams(event + "_" + getStage(lv),
                ParamValues.param + "_" + getGroup(lv),
                level);
    }

    public void logItemGetMap(String value) {
        // Input like a:1,b:2 becomes {a=1, b=2}; the part before the colon is the key and the part
        // after it is the value.
        String[] items = value.split(",");
        int num = items.length;
        if (num <= 0)
            return;

        Map<String, String> map = new HashMap<>();
        for (String item : items) {
            // Empty pieces, as between two adjacent commas, are skipped rather than split.
            if (item.isEmpty())
                continue;
            String[] ss = item.split(":");
            String k = ss[0];
            String v = ss[1];
            // A repeated key keeps the value of its last occurrence, since HashMap.put replaces
            // the earlier one.
            if (k != null && v != null)
                map.put(k, v);
        }
        logEventWithMap(EventNames.itemGet, map);
    }

    public void logAdVideo(String name, String level) {
        logEventWithParams(EventNames.adVideo, name, level);
    }

    public void logGoldGet(String name, int n) {
        if (n <= 0)
            return;
        logEventWithParams(EventNames.goldGet, name, String.valueOf(n));
    }

    /**
     * Example: level 100 is in group 1 and level 101 in group 2; groups keep counting across
     * stages, so level 1001 is group 11.
     */
    public int getGroup(int level) {
        return (level - 1) / levelsPerGroup + 1;
    }

    public void logStar(int num, String level) {
        // Star counts of zero or below are skipped; two stars at level 5 log Level_star2_1 with
        // param_1 and value 5.
        if (num <= 0)
            return;

        int lv = Integer.valueOf(level);
        if (!isValidLevel(lv))
            return;

        String event = String.format(EventNames.levelStar, num);
        logEventWithParams(event + "_" + getStage(lv),
                ParamValues.param + "_" + getGroup(lv),
                level);
    }

    public void logLevelLose(String level) {
        int lv = Integer.valueOf(level);
        if (!isValidLevel(lv))
            return;
        logEventWithParams(EventNames.levelLose + "_" + getStage(lv),
                ParamValues.param + "_" + getGroup(lv),
                level);
    }

    public void logParam(String name, String value) {
        // The parameter key is the fixed string param, and value is whatever the caller passes.
        analytics.logCustomEventWithParam(name, ParamValues.param, value, false);
    }

    public void logLifeGet(String name, int n) {
        if (n <= 0)
            return;
        logEventWithParams(EventNames.lifeGet, name, String.valueOf(n));
    }

    public void logLevelPurchase(String level) {
        int lv = Integer.valueOf(level);
        if (!isValidLevel(lv))
            return;
        logEventWithParams(EventNames.levelPurchase + "_" + getStage(lv),
                ParamValues.param + "_" + getGroup(lv),
                level);
    }

    public void logPiggy(String name, String level) {
        logEventWithParams(EventNames.piggy, name, level);
    }

    public void logLevelStart(String level) {
        int lv = Integer.valueOf(level);
        if (!isValidLevel(lv))
            return;
        logEventWithParams(EventNames.levelStart + "_" + getStage(lv),
                ParamValues.param + "_" + getGroup(lv),
                level);
    }

    public void logPurchaseStep(String name, String level) {
        logEventWithParams(EventNames.purchaseStep, name, level);
    }

    public void logLevelStartVideo(String level) {
        int lv = Integer.valueOf(level);
        if (!isValidLevel(lv))
            return;
        logEventWithParams(EventNames.levelStartVideo + "_" + getStage(lv),
                ParamValues.param + "_" + getGroup(lv),
                level);
    }

    public void logRate(String name, String level) {
        logEventWithParams(EventNames.rate, name, level);
    }

    public void logLevelUser(String level) {
        int lv = Integer.valueOf(level);
        if (!isValidLevel(lv))
            return;
        logEventWithParams(EventNames.levelUser + "_" + getStage(lv),
                ParamValues.param + "_" + getGroup(lv),
                level);
    }

    public void logRateFeedback(String name, String level) {
        logEventWithParams(EventNames.rateFeedback, name, level);
    }

    public void logLevelWin(String level) {
        int lv = Integer.valueOf(level);
        if (!isValidLevel(lv))
            return;
        logEventWithParams(EventNames.levelWin + "_" + getStage(lv),
                ParamValues.param + "_" + getGroup(lv),
                level);
    }

    public void logRateFeedbackMap(String levels, String feedback) {
        // Every non-empty level gets the same feedback: levels 3,7 with feedback good give
        // {3=good, 7=good}.
        String[] items = levels.split(",");
        int num = items.length;
        if (num <= 0)
            return;

        Map<String, String> map = new HashMap<>();
        for (String item : items) {
            if (item != null && !item.isEmpty())
                map.put(item, feedback);
        }
        logEventWithMap(EventNames.rateFeedback, map);
    }

    public void logUserLevel(String level) {
        int lv = Integer.valueOf(level);
        if (!isValidLevel(lv))
            return;
        logEventWithParams(EventNames.userLevel + "_" + getStage(lv),
                ParamValues.param + "_" + getGroup(lv),
                level);
    }

    public void logRecommend(String name, String level) {
        logEventWithParams(EventNames.recommend, name, level);
    }

    public void logSignIn(String name, String level) {
        logEventWithParams(EventNames.signIn, name, level);
    }

    public void logWheel(String name, String level) {
        logEventWithParams(EventNames.wheel, name, level);
    }
}
