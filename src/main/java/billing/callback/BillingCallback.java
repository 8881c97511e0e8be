/*
 * Declares the purchase events a billing client reports back: a price refresh as a JSON array;
 * restored, pending, compensated, paid and consumed orders by order id and product name; the
 * result of a purchase request; and failures by response code.
 */
package billing.callback;

import org.json.JSONArray;

public interface BillingCallback {

    /**
     * 刷新
     */
    void onPriceRefresh(JSONArray prices);

    /**
     * 恢复购买
     */
    void onRestore(String orderId, String productname);

    /**
     * 挂起
     */
    void onPending(String orderId, String productname);

    /**
     * 补单
     */
    void onCompensation(String orderId, String productname);

    /**
     * 购买请求结果
     */
    void onPurchaseResult(boolean success, String productname);

    /**
     * 支付成功
     */
    void onPaySuccess(String orderId, String productname);

    /**
     * 支付失败
     */
    void onPayFailed(int responseCode);

    /**
     * 消耗订单
     */
    void onConsume(boolean isSuccess, String orderId, String productname);

}
