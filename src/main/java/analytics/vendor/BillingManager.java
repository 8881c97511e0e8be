/*
 * Wraps the Google Play Billing client for one-time ("inapp") products: it connects, caches
 * product details, launches purchase flows, finishes bought items and reports each outcome to a
 * BillingCallback. initialize must run first; until then, and after destroy, the public methods
 * return without doing anything because billingClient is null. When the client is not ready, a
 * method calls connect and returns, and the setup callback then replays a requested purchase query
 * and fetches product details if none are cached. Purchase results arrive in onPurchasesUpdated,
 * which notifies the listener and hands bought items to handlePurchase to be consumed or
 * acknowledged; queryPurchases reports earlier purchases as restores or compensations.
 */
package analytics.vendor;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import analytics.Logger;
import billing.callback.BillingCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingManager implements PurchasesUpdatedListener {

    /**
     * The Google Play billing client object.
     */
    private BillingClient billingClient = null;

    /**
     * The skuId list.
     */
    private List<String> skuIds = new ArrayList<>();

    /**
     * The skuDetails json data.
     */
    private JSONArray skuDetailsJson = new JSONArray();

    /**
     * The skuDetails by skuId.
     */
    private Map<String, SkuDetails> skuDetailsMap = new HashMap<>();

    /**
     * The owned skuId list.
     */
    private List<String> ownedSkus = new ArrayList<>();

    /**
     * The host activity.
     */
    private Activity activity = null;

    /**
     * The billing listener object.
     */
    private BillingCallback listener = null;

    /**
     * Wether query purchases or not.
     */
    boolean pendingPurchaseQuery = false;

    /**
     * Class constructor.
     *
     * @param activity the application's main activity.
     * @param listener the billing status callback.
     */
    public BillingManager(Activity activity, BillingCallback listener) {
        // Only stores references; no billing client exists until initialize is called.
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Initialize the billing manager.
     */
    public void initialize() {
        BillingClient.Builder builder = BillingClient.newBuilder(activity);
        // Routes purchase updates to onPurchasesUpdated; enablePendingPurchases lets PENDING
        // purchases be delivered, which onPurchasesUpdated handles separately.
        builder.setListener(this);
        builder.enablePendingPurchases();
        this.billingClient = builder.build();

        // Connection is asynchronous, so isReady may still be false right after initialize
        // returns.
        connect();
    }

    /**
     * Query the skuDetails data.
     */
    private void querySkuDetails() {
        if (this.billingClient == null) {
            return;
        }

        // Starts connecting and returns; the setup callback calls this method again only if
        // skuDetailsMap is still empty.
        if (!this.billingClient.isReady()) {
            this.connect();
            return;
        }

        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(this.skuIds);
        // "inapp" is the library's type string for one-time products, matching
        // BillingClient.SkuType.INAPP.
        builder.setType("inapp");
        this.billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult,
                          List<SkuDetails> skuDetailsList) {
                int code = billingResult.getResponseCode();
                // Response code 0 is BillingResponseCode.OK; any other code leaves both caches
                // unchanged.
                if (code != 0) {
                    Logger.error("BillingManager", "queryPrice billingResult failed, code = " + code);

                    return;
                }

                if (skuDetailsList == null) {
                    Logger.error("BillingManager", "queryPrice skuDetailsList is null");

                    return;
                }

                try {
                    // Each detail becomes a JSON entry (price is the formatted string, amount is
                    // in micros, so 0.99 becomes 990000) and is also cached for purchase.
                    for (int i = 0; i < skuDetailsList.size(); i++) {
                        SkuDetails skuDetails = skuDetailsList.get(i);

                        JSONObject skuDetailsJson = new JSONObject();
                        skuDetailsJson.put("id", skuDetails.getSku());
                        skuDetailsJson.put("price", skuDetails.getPrice());
                        skuDetailsJson.put("amount", skuDetails.getPriceAmountMicros());
                        skuDetailsJson.put("code", skuDetails.getPriceCurrencyCode());
                        skuDetailsJson.put("type", skuDetails.getType());

                        skuDetailsMap.put(skuDetails.getSku(), skuDetails);

                        // Qualified with BillingManager.this because the local JSONObject shadows
                        // the field of the same name.
                        BillingManager.this.skuDetailsJson.put(skuDetailsJson);
                    }
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }

                // The listener is not told here; prices reach it only when sendPrices is called
                // again and finds the array non-empty.
                Logger.info("BillingManager", "queryPrice billingResult success, products = " + skuDetailsJson.toString());
            }
        });
    }

    /**
     * Connect Google play service.
     */
    public void connect() {
        if (this.billingClient == null) {
            return;
        }

        // A client that is already ready is left alone, so repeated calls do not open a second
        // connection.
        if (!this.billingClient.isReady()) {
            this.billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // A failed setup is only dropped; a later call that finds the client not ready
                    // tries again.
                    if (billingResult == null || billingResult.getResponseCode() != 0) {
                        return;
                    }

                    Logger.info("BillingManager", "connect gp service success");

                    // Replays a queryPurchases call that was made while disconnected.
                    if (pendingPurchaseQuery) {
                        queryPurchases();
                    }

                    if (skuDetailsMap.size() <= 0) {
                        querySkuDetails();
                    }
                }

                // Disconnects are not handled here; each public method checks isReady and
                // reconnects on demand.
                @Override
                public void onBillingServiceDisconnected() {

                }
            });
        }
    }


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult == null) {
            Logger.info("BillingManager", "onPurchasesUpdated: null BillingResult");
            return;
        }

        int code = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Logger.info("BillingManager", String.format("onPurchasesUpdated: %s %s", code, debugMessage));
        // Codes follow BillingResponseCode: 0 OK, 1 USER_CANCELED, 6 ERROR; every non-OK code
        // falls through to onPayFailed.
        switch (code) {
            case 0:
                // An OK result with no purchase list is still reported as a failure, passing code
                // 0.
                if (purchases == null) {
                    Logger.info("BillingManager", "onPurchasesUpdated: null purchase list");
                    listener.onPayFailed(code);

                    return;
                }

                for (Purchase purchase : purchases) {
                    ArrayList<String> skus = purchase.getSkus();
                    // A purchase without SKUs returns from the whole method, so later purchases in
                    // the list are skipped and no failure is reported.
                    if (skus.size() <= 0) {
                        return;
                    }

                    for (int i = 0; i < skus.size(); i++) {
                        String productId = skus.get(i);

                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            Logger.info("BillingManager", "Purchase success: " + productId);

                            // Success is reported before consume or acknowledge completes; that
                            // outcome arrives later through onConsume.
                            listener.onPaySuccess(purchase.getOrderId(), productId);

                            handlePurchase(purchase);
                        } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                            Logger.info("BillingManager", "Purchase pending,need to check: " + productId + ", state :" + purchase.getPurchaseState() + ", originalJson::" + purchase.getOriginalJson());

                            listener.onPending(purchase.getOrderId(), productId);
                        }
                    }
                }

                // Returning here keeps the OK path from reaching onPayFailed below.
                return;
            case 1:
                Logger.info("BillingManager", "onPurchasesUpdated: User canceled the purchase");
                break;
            case 6:
                Logger.info("BillingManager", "onPurchasesUpdated: ERROR ");
                break;
            default:
                Logger.info("BillingManager", "onPurchasesUpdated: default " + code);
        }

        listener.onPayFailed(code);
    }

    /**
     * Launch the purchase flow for specific skuId.
     *
     * @param skuId
     */
    public void purchase(String skuId) {
        if (this.billingClient == null) {
            return;
        }

        // The purchase is not reissued once the connection is up; only a pending purchase query
        // and a missing details cache are handled then.
        if (!this.billingClient.isReady()) {
            this.connect();
            return;
        }

        try {
            // Cached details launch the flow at once; otherwise a single-SKU query fetches them
            // first without adding them to the cache.
            SkuDetails skuDetails = this.skuDetailsMap.get(skuId);
            if (skuDetails != null) {
                launchBillingFlow(skuDetails);

                return;
            }

            List<String> skuList = new ArrayList<>();
            skuList.add(skuId);

            SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
            builder.setSkusList(skuList);
            builder.setType("inapp");
            this.billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult,
                              List<SkuDetails> skuDetailsList) {
                    int code = billingResult.getResponseCode();
                    if (code != 0) {
                        Logger.error("BillingManager", "queryPrice billingResult failed, code = " + code);

                        return;
                    }

                    if (skuDetailsList == null) {
                        Logger.error("BillingManager", "queryPrice skuDetailsList is null");

                        return;
                    }

                    for (int i = 0; i < skuDetailsList.size(); i++) {
                        SkuDetails skuDetails = skuDetailsList.get(i);
                        // Only details whose SKU matches the request launch a flow; if none match,
                        // nothing launches and the listener is not called.
                        if (skuDetails == null || !skuDetails.getSku().equals(skuId)) {
                            continue;
                        }

                        launchBillingFlow(skuDetails);
                        break;
                    }
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Launch google play billing flow.
     *
     * @param skuDetails
     */
    private void launchBillingFlow(SkuDetails skuDetails) {
        if (skuDetails == null) {
            Logger.error("BillingManager", "requestBuy launchBillingFlow response failed: skuDetails is null");

            return;
        }

        BillingFlowParams.Builder flowParams = BillingFlowParams.newBuilder();
        flowParams.setSkuDetails(skuDetails);

        // This result only says whether the purchase screen opened; the payment outcome comes
        // later through onPurchasesUpdated.
        BillingResult responseCode = this.billingClient.launchBillingFlow(this.activity, flowParams.build());
        if (responseCode.getResponseCode() == 0) {
            Logger.info("BillingManager", "requestBuy launchBillingFlow response success: " + skuDetails.getSku());

            // onPurchaseResult reports whether the flow launched, not whether payment went
            // through.
            listener.onPurchaseResult(true, skuDetails.getSku());
        } else {
            Logger.error("BillingManager", "requestBuy launchBillingFlow response failed: " + skuDetails.getSku() + ", code: " + responseCode.getResponseCode());

            listener.onPurchaseResult(false, skuDetails.getSku());
        }
    }

    /**
     * Check wether the skuId is owned.
     *
     * @param skuId skuId string.
     * @return Whether the skuId is owned or not.
     */
    private boolean isSkuOwned(String skuId) {
        // Linear scan using equals, so a null skuId never matches and an empty list always gives
        // false.
        int count = this.ownedSkus.size();
        if (count <= 0) {
            return false;
        }

        for (int i = 0; i < count; i++) {
            if (this.ownedSkus.get(i).equals(skuId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Destroy the billing client object.
     */
    public void destroy() {
        Logger.info("BillingManager", "Destroying the manager.");

        // endConnection is called only for a ready client, but the field is always nulled, so
        // every later call does nothing until initialize runs again.
        if (this.billingClient != null && this.billingClient.isReady()) {
            this.billingClient.endConnection();
        }
        this.billingClient = null;
    }

    /**
     * Whether or not the client is ready.
     *
     * @return Return true if is ready.
     */
    public boolean isReady() {
        if (this.billingClient == null) {
            return false;
        }

        return this.billingClient.isReady();
    }

    /**
     * Set skuIds.
     *
     * @param skuIds
     */
    public void setSkuIds(List<String> skuIds) {
        // Stores the caller's list itself; cached details and price entries are kept and not
        // refreshed.
        this.skuIds = skuIds;
    }

    /**
     * Send all product informations.
     */
    public void sendPrices() {
        if (this.billingClient == null) {
            return;
        }

        // Delivers cached prices when there are any; otherwise it starts a query and the caller
        // must call again to receive the result.
        if (this.skuDetailsJson != null && this.skuDetailsJson.length() > 0) {
            this.listener.onPriceRefresh(this.skuDetailsJson);
        } else {
            this.querySkuDetails();
        }
    }

    /**
     * Query purchases records for restore purchases.
     */
    public void queryPurchases() {
        if (this.billingClient == null) {
            return;
        }

        // Set before the readiness check so that a connection started here replays the query from
        // its setup callback.
        pendingPurchaseQuery = true;

        if (!this.billingClient.isReady()) {
            this.connect();
            return;
        }

        this.billingClient.queryPurchasesAsync("inapp", new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult,
                          List<Purchase> purchases) {
                if (billingResult != null && billingResult.getResponseCode() == 0) {
                    if (purchases != null && !purchases.isEmpty()) {
                        for (Purchase purchase : purchases) {
                            // Only completed purchases are reported; pending ones are skipped
                            // until their state becomes PURCHASED.
                            if (Purchase.PurchaseState.PURCHASED != purchase.getPurchaseState()) {
                                continue;
                            }

                            ArrayList<String> skus = purchase.getSkus();
                            // Returning leaves the remaining purchases unprocessed and skips
                            // resetting pendingPurchaseQuery below.
                            if (skus.size() <= 0) {
                                return;
                            }

                            for (int i = 0; i < skus.size(); i++) {
                                String productId = skus.get(i);

                                Logger.info("BillingManager", "queryPurchases sku:" + productId + ", state :" + purchase.getPurchaseState() + ", originalJson::" + purchase.getOriginalJson());

                                // An unacknowledged purchase is finished now and reported as
                                // compensation; an acknowledged one is reported as a restore.
                                if (!purchase.isAcknowledged()) {
                                    handlePurchase(purchase);

                                    listener.onCompensation(purchase.getOrderId(), productId);
                                } else {
                                    listener.onRestore(purchase.getOrderId(), productId);
                                }
                            }
                        }
                    }
                }

                // Reached on error and empty results too, so a failed query is not replayed on the
                // next connection.
                pendingPurchaseQuery = false;
            }
        });
    }

    /**
     * Handle the in-app unacknowledged purchase
     * @param purchase
     */
    private void handlePurchase(final Purchase purchase) {
        // Only purchased, unacknowledged items with at least one SKU go on to be finished.
        if (null == billingClient) {
            return;
        }
        if (null == purchase) {
            return;
        }
        if (Purchase.PurchaseState.PURCHASED != purchase.getPurchaseState()) {
            return;
        }
        if (purchase.isAcknowledged()) {
            return;
        }

        ArrayList<String> skus = purchase.getSkus();
        if (skus.size() <= 0) {
            return;
        }

        // SKUs are joined with "_" for reporting, so ["a", "b"] becomes "a_b".
        String productIds = "";
        boolean isSkuNotOwned = false;
        for (int i = 0; i < skus.size(); i++) {
            String productId = skus.get(i);
            productIds += productId;
            if (i < skus.size() - 1) {
                productIds += "_";
            }

            //本地未拥有该skuID
            if (!isSkuOwned(productId)) {
                isSkuNotOwned = true;
            }
        }
        final String finalProductIds = productIds;
        if (isSkuNotOwned) {
            //直接消耗
            ConsumeParams.Builder consumeParams = ConsumeParams.newBuilder();
            consumeParams.setPurchaseToken(purchase.getPurchaseToken());
            billingClient.consumeAsync(consumeParams.build(), new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    // Consume and acknowledge results both go to onConsume, with true only for
                    // response code 0.
                    if (billingResult.getResponseCode() == 0) {
                        Logger.info("BillingManager", "comsumePurchase INAPP purchase success:" + finalProductIds);
                        listener.onConsume(true, purchase.getOrderId(), finalProductIds);
                    } else {
                        Logger.error("BillingManager", "comsumePurchase INAPP failed,code=" + billingResult.getResponseCode() + ",\n errorMsg=" + billingResult.getDebugMessage());
                        listener.onConsume(false, purchase.getOrderId(), finalProductIds);
                    }
                }
            });


        } else {
            //确认购买
            AcknowledgePurchaseParams.Builder acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder();
            acknowledgePurchaseParams.setPurchaseToken(purchase.getPurchaseToken());
            billingClient.acknowledgePurchase(acknowledgePurchaseParams.build(),
                    new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            if (billingResult.getResponseCode() == 0) {
                                Logger.info("BillingManager", "acknowledgePurchase INAPP purchase success:" + finalProductIds);
                                listener.onConsume(true, purchase.getOrderId(), finalProductIds);
                            } else {
                                Logger.error("BillingManager", "acknowledgePurchase INAPP failed,code=" + billingResult.getResponseCode() + ",\n errorMsg=" + billingResult.getDebugMessage());
                                listener.onConsume(false, purchase.getOrderId(), finalProductIds);
                            }
                        }
                    });

        }

    }
}
