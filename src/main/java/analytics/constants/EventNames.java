/*
 * Shared event name strings read by EventTracker, where level events get a stage suffix appended,
 * such as Level_win_3. The fields are static and not final, so assigning one changes the name for
 * every later call.
 */
package analytics.constants;

public class EventNames {
    public static String levelStart = "Level_start";
    public static String levelStartVideo = "Level_start_video";
    public static String levelUser = "Level_user";
    public static String levelWin = "Level_win";
    public static String levelLose = "Level_lose";
    public static String levelRevive = "Level_revive";
    public static String levelReviveAd = "Level_revive_ad";
    public static String levelPurchase = "Level_purchase";
    /**
     * Takes an item id through String.format before the stage suffix is added, giving for example
     * Level_item_5_use_1.
     */
    public static String levelItemUse = "Level_item_%d_use";
    /**
     * Takes a star count: 3 becomes Level_star3.
     */
    public static String levelStar = "Level_star%d";
    public static String userLevel = "User_level";
    public static String itemGet = "Item_get";
    public static String lifeGet = "Life_get";
    public static String goldGet = "Gold_get";
    public static String goldCost = "Gold_cost";
    public static String purchaseStep = "Purchase_step";
    public static String adPop = "Ad_pop";
    public static String adVideo = "Ad_video";
    public static String signIn = "Sign_in";
    public static String wheel = "Wheel";
    public static String rate = "Rate";
    public static String rateFeedback = "Rate_feedback";
    public static String piggy = "Piggy";
    public static String recommend = "Recommend";
}
