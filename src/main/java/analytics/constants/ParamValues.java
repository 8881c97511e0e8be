/*
 * Shared parameter strings, static and assignable. EventTracker uses param both as the key in
 * logParam and as the prefix of group values such as param_13, so changing it renames both.
 */
package analytics.constants;

public class ParamValues {
    public static String param = "param";
    public static String success = "success";
    public static String fail = "fail";
    public static String open = "open";
    public static String close = "close";
    public static String cumulative = "cumulative";
    public static String purchase = "purchase";
    public static String free = "free";
    public static String video = "video";
    public static String recommend = "recommend";
    public static String click = "click";
    public static String request = "request";
    public static String resultRequest = "result_request";
    public static String resultBuy = "result_buy";
    public static String consume = "consume";
    public static String pending = "pending";
    public static String compensation = "compensation";
    public static String restore = "restore";
    public static String reward = "reward";
}
