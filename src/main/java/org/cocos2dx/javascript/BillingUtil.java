/*
 * Connects the in-app purchase client to the game's JavaScript side. init registers a fixed list
 * of product ids with an AdPresenter, together with a BillingCallback. Each callback posts a
 * cc.vv.IapInit call to the GL thread through the JavaScript bridge and records a purchase step
 * through AnalyticsManager. The first price list received is cached; when a consume succeeds, that
 * list is used to report the purchase revenue. init must run before jsCallPay, and onDestroy
 * releases the client.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import analytics.AdPresenter;
import analytics.Logger;
import billing.callback.BillingCallback;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingUtil {

    private static String TAG = "BillingUtil";

    /**
     * Null before init and after onDestroy.
     */
    private static AdPresenter mBillingManager;

    /**
     * Price list from the first onPriceRefresh. logFlurryEventPay reads the id, code and amount of
     * each element.
     */
    private static JSONArray mProducts;

    public static void init(Activity activity){
        // Product ids passed to the AdPresenter. The revenue lookup later compares product names
        // against the id field of the cached prices.
        List<String> contentList = new ArrayList<>();
        contentList.add("bubbleshooter.starterpack");
        contentList.add("bubbleshooter.propack");
        contentList.add("bubbleshooter.masterpack");
        contentList.add("bubbleshooter.superpack");
        contentList.add("bubbleshooter.legendpack");
        contentList.add("bubbleshooter.200coins");
        contentList.add("bubbleshooter.600coins");
        contentList.add("bubbleshooter.1300coins");
        contentList.add("bubbleshooter.3000coins");
        contentList.add("bubbleshooter.10000coins");
        contentList.add("bubbleshooter.16000coins");
        contentList.add("bubbleshooter.2hourunlimitedlives");
        contentList.add("bubbleshooter.boosterpack");
        mBillingManager = new AdPresenter(activity, new BillingCallback() {

            @Override
            public void onPriceRefresh(JSONArray prices) {
                // Only the first list is cached. Later refreshes still reach JavaScript but do not
                // replace the stored prices.
                if (mProducts == null) {
                    mProducts = prices;
                }
                // Converted to text here, before posting, so the GL thread receives a fixed
                // string.
                final String json = prices.toString();
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    public void run() {
                        Logger.log(TAG, "refreshPriceCallback " + json);
                        Cocos2dxJavascriptJavaBridge.evalString("cc.vv.IapInit.nativeIapRefreshCB('"+escapeJs(json)+"');");
                    }
                });
            }

            @Override
            public void onRestore(String orderId, String productname) {
                jsCallRestoreCB(orderId, productname);
                AnalyticsManager.logEventPurchaseStep(AnalyticsConfig.PURCHASE_RESTORE, productname);
            }

            @Override
            public void onPending(String orderId, String productname) {
                jsCallPendingCB(orderId, productname);
                AnalyticsManager.logEventPurchaseStep(AnalyticsConfig.PURCHASE_PENDING, productname);
            }

            @Override
            public void onCompensation(String orderId, String productname) {
                jsCallCompensationCB(orderId, productname);
                AnalyticsManager.logEventPurchaseStep(AnalyticsConfig.PURCHASE_COMPENSATION, productname);
            }

            @Override
            public void onPurchaseResult(boolean success, String productname) {
                // A failed request result is neither logged nor reported to JavaScript.
                if (success) {
                    AnalyticsManager.logEventPurchaseStep(AnalyticsConfig.PURCHASE_RESULT_REQUEST, productname);
                }
            }

            @Override
            public void onPaySuccess(String orderId, String productname) {
                jsCallPaySuccessCB(orderId, productname);
                AnalyticsManager.logEventPurchaseStep(AnalyticsConfig.PURCHASE_RESULT_BUY, productname);
            }

            @Override
            public void onPayFailed(int responseCode) {
                jsCallPayFailedCB(responseCode);
            }

            @Override
            public void onConsume(boolean isSuccess, String orderId, String productname) {
                // A failed consume is ignored. On success, the step is logged before the
                // JavaScript callback is queued and the revenue is reported.
                if (isSuccess) {
                    AnalyticsManager.logEventPurchaseStep(AnalyticsConfig.PURCHASE_CONSUME, productname);
                    jsCallConsumeCB(orderId, productname);
                }
            }
        }, contentList);
    }

    // 转义后放入 JS 单引号字符串
    private static String escapeJs(String value) {
        if (value == null) {
            // Null stays null, so the string concatenation writes the text null into the generated
            // call.
            return null;
        }
        // Backslashes are doubled before quotes are escaped, because the other order would double
        // the backslash just added: it's would become it\\' and close the string early. With this
        // order, a\b becomes a\\b and it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    private static void jsCallCompensationCB(final String id, final String name) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                Logger.log(TAG, "jsCallCompensationCB = " + id + ", name = " + name);
                Cocos2dxJavascriptJavaBridge.evalString("cc.vv.IapInit.nativeCompensationCB('"+escapeJs(id)+"','"+escapeJs(name)+"');");
            }
        });
    }

    private static void jsCallConsumeCB(final String id, final String name) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                Logger.log(TAG, "jsCallConsumeCB = " + id + ", name = " + name);
                Cocos2dxJavascriptJavaBridge.evalString("cc.vv.IapInit.nativeConsumeCB('"+escapeJs(id)+"','"+escapeJs(name)+"');");
            }
        });
        // Runs on the calling thread right after the JavaScript call is queued; it does not wait
        // for that call.
        logFlurryEventPay(name, id);
    }

    public static void jsCallIapRefresh() {
        Logger.log(TAG, "BillingUtil: jsCallIapRefresh");
        if (mBillingManager != null) {
            mBillingManager.sendPrices();
        }

    }

    public static void jsCallPay(String name) {
        Logger.log(TAG, "jsCallPay name = " + name);
        // When the client is not ready, the game gets the failure callback at once with code -1,
        // and the step is logged as a click failure instead of a request.
        if (mBillingManager.isReady()) {
            mBillingManager.purchase(name);
            AnalyticsManager.logEventPurchaseStep(AnalyticsConfig.PURCHASE_REQUEST, name);
        } else {
            jsCallPayFailedCB(-1);
            AnalyticsManager.logEventPurchaseStep(AnalyticsConfig.PURCHASE_CLICK_FAIL, name);
        }
    }

    private static void jsCallPayFailedCB(int responseCode) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                Logger.log(TAG, "jsCallPayFailedCB = ");
                Cocos2dxJavascriptJavaBridge.evalString("cc.vv.IapInit.nativeIapPayFailCB();");
            }
        });
    }

    private static void jsCallPaySuccessCB(final String id, final String name) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                Logger.log(TAG, "jsCallPaySuccessCB = " + id + ", name = " + name);
                Cocos2dxJavascriptJavaBridge.evalString("cc.vv.IapInit.nativeIapPaySuccessCB('"+escapeJs(id)+"','"+escapeJs(name)+"');");
            }
        });
    }

    private static void jsCallPendingCB(final String id, final String name) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                Logger.log(TAG, "jsCallPendingCB = " + id + ", name = " + name);
                Cocos2dxJavascriptJavaBridge.evalString("cc.vv.IapInit.nativePendingCB('"+escapeJs(id)+"','"+escapeJs(name)+"');");
            }
        });
    }

    private static void jsCallRestoreCB(final String id, final String name) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            public void run() {
                Logger.log(TAG, "jsCallRestoreCB = " + id + ", name = " + name);
            }
        });
    }

    private static void logFlurryEventPay(String name, String orderId) {
        // Skipped until prices have been cached, and also in debug mode.
        if (mProducts == null) {
            return;
        }
        if (Logger.isDebug()) {
            return;
        }
        try {
            for (int i = 0; i < mProducts.length(); i++) {
                // Products are scanned in order, and the first one whose id equals the purchased
                // name is reported. If nothing matches, nothing is reported.
                JSONObject product = (JSONObject) mProducts.get(i);
                String id = (String) product.get("id");
                Logger.log(TAG, "logFlurryEventPay =" + name + ", id = " + id + ", producr =" + product.toString() + ", id.equals(name) = "+id.equals(name));
                if (id.equals(name)) {
                    String type = (String) product.get("type");
                    String currencyCode = (String) product.get("code");
                    long amount = (Long) product.get("amount");
                    // The amount is in millionths of the currency unit, so 990000 becomes 0.99.
                    AnalyticsManager.logEventPurchase((double) amount / 1000000, id, currencyCode, orderId);
                    return;
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    public static void onDestroy() {
        if (mBillingManager != null) {
            // Destroyed and set to null, so later calls to queryPurchases or jsCallIapRefresh do
            // nothing.
            mBillingManager.destroy();
            mBillingManager = null;
        }
    }

    public static void queryPurchases() {
        if (mBillingManager != null) {
            Logger.log(TAG, "queryPurchases = ");
            mBillingManager.queryPurchases();

        }
    }
}
