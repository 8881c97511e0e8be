/*
 * Builds one BillingManager from the activity, callback and product id list, then initializes it
 * inside the constructor. Callers drive purchases, price reporting, purchase queries and teardown
 * through it.
 */
package analytics;

import android.app.Activity;

import billing.callback.BillingCallback;
import analytics.vendor.BillingManager;

import java.util.List;

/**
 * Wraps BillingManager; each method forwards to the billing call of the same name.
 */
public class AdPresenter {
    private BillingManager billingManager = null;

    public AdPresenter(Activity activity, BillingCallback callback, List<String> ids) {
        billingManager = new BillingManager(activity, callback);
        billingManager.setSkuIds(ids);
        billingManager.initialize();
    }

    public void purchase(String id) {
        billingManager.purchase(id);
    }

    /**
     * Readiness is read before reconnecting, so a false return only starts connect: the caller
     * gets false this time and has to ask again later.
     */
    public boolean isReady() {
        boolean ret = billingManager.isReady();
        if (!ret)
            billingManager.connect();
        return ret;
    }

    public void destroy() {
        billingManager.destroy();
    }

    public void sendPrices() {
        billingManager.sendPrices();
    }

    public void queryPurchases() {
        billingManager.queryPurchases();
    }
}
