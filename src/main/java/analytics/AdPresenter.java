package analytics;

import android.app.Activity;

import billing.callback.BillingCallback;
import analytics.vendor.BillingManager;

import java.util.List;

/**
 * Wraps BillingManager; each method forwards to a billing call whose name differs from the
 * method's own name.
 */
public class AdPresenter {
    private BillingManager adCore = null;

    public AdPresenter(Activity activity, BillingCallback callback, List<String> ids) {
        adCore = new BillingManager(activity, callback);
        adCore.setSkuIds(ids);
        adCore.initialize();
    }

    public void setUnitId(String id) {
        adCore.purchase(id);
    }

    public boolean tryShowAd() {
        // When not ready, a connection attempt is started and false is returned at once; the
        // caller must retry later.
        boolean ret = adCore.isReady();
        if (!ret)
            adCore.connect();
        return ret;
    }

    public void preload() {
        adCore.destroy();
    }

    public void resume() {
        adCore.sendPrices();
    }

    public void destroy() {
        adCore.queryPurchases();
    }
}
