/*
 * Sends level progress and custom value events to a ValueEventLogger that init creates and stores
 * in one static field. The level methods and onCustomEvent forward to it and need init to have run
 * first. The exchange, bonus, use, buy and pay methods write their arguments to Logger only.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.util.Log;

import analytics.Logger;
import analytics.ValueEventLogger;

public class FirebaseManage {
    private static final String TAG = "FirebaseManage";
    private static ValueEventLogger mFireBase;

    public static void init(Activity activity) {
        // Written with Log.d directly, not through Logger like the other methods.
        Log.d(TAG, "create");
        mFireBase = new ValueEventLogger(activity);
    }

    public static void exchange(double currencyAmount, String currencyType, double virtualAmount, int channel, String orderId) {
        // Each line joins name=value pairs with commas, for example
        // currencyAmount=0.99,currencyType=USD,virtualAmount=100.0,channel=1,orderId=A1.
        Logger.log(TAG, "exchange currencyAmount=" + currencyAmount + "," +
                "currencyType=" + currencyType + "," +
                "virtualAmount=" + virtualAmount + "," +
                "channel=" + channel + "," +
                "orderId=" + orderId);
    }

    public static void bonus(String num, String id) {
        Logger.log(TAG, "bonus num=" + num + "," +
                "id=" + id);


    }

    public static void use(String item, String number, String price) {
        Logger.log(TAG, "use item=" + item + "," +
                "number=" + number + "," +
                "price=" + price);
    }

    public static void buy(String item, String number, String price) {
        Logger.log(TAG, "buy item=" + item + "," +
                "number=" + number + "," +
                "price=" + price);
    }

    public static void pay(double money, double coin, int source) {
        Logger.log(TAG, "pay money=" + money + "," +
                "coin=" + coin + "," +
                "source=" + source);
    }


    /**
     * This overload is told apart from pay(double, double, int) by its item, count and unit price
     * parameters.
     */
    public static void pay(double money, String item, int number, double price, int source) {
        Logger.log(TAG, "pay money=" + money + "," +
                "item=" + item + "," +
                "number=" + number + "," +
                "price=" + price + "," +
                "source=" + source);
    }

    /**
     * The level is sent as text through logLevelUp; init must have run, or mFireBase is null and
     * this throws.
     */
    public static void setPlayerLevel(int _iLevel) {
        Logger.log(TAG, "setPlayerLevel level=" + _iLevel);
        mFireBase.logLevelUp(String.valueOf(_iLevel));
    }

    /**
     * The start, finish and fail methods each pass the level string to a different
     * ValueEventLogger method: logLevelStart, logLevelEndSuccess and logLevelEndFail.
     */
    public static void startLevel(String level) {
        Logger.log(TAG, "startLevel level=" + level);
        mFireBase.logLevelStart(level);
    }

    public static void finishLevel(String level) {
        Logger.log(TAG, "finishLevel level=" + level);
        mFireBase.logLevelEndSuccess(level);
    }

    public static void failLevel(String level) {
        Logger.log(TAG, "failLevel level=" + level);
        mFireBase.logLevelEndFail(level);
    }

    /**
     * The id and value go to logValueEvent as given. Before init, mFireBase is null and this call
     * throws.
     */
    public static void onCustomEvent(String id, String value) {
        Logger.log(TAG, "onCustomEvent id=" + id + "," +
                "mark=" + value);
        mFireBase.logValueEvent(id,value);
    }
}
