// Stand-in for Play Billing (a billing service, whose client needs the store on the device): a
// client of one store on this device. The store's catalog is empty until stock() lists products;
// every purchase flow ends unpaid (USER_CANCELED, no purchase) unless a test's own call to
// endNextFlowAs() makes the next one end PURCHASED or PENDING. A purchase made so is owned and
// unacknowledged until it is consumed or acknowledged. Every answer comes on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_NOT_OWNED = 8;
    }

    private static final Map<String, SkuDetails> catalog = new LinkedHashMap<>();
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static int nextFlowState;
    private static int orders;

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * Lays out a fresh store, for tests and tries: these products listed, nothing owned, no order
     * made yet, the next flow unpaid.
     */
    public static void stock(SkuDetails... products) {
        catalog.clear();
        owned.clear();
        nextFlowState = 0;
        orders = 0;
        for (SkuDetails product : products) {
            catalog.put(product.getSku(), product);
        }
    }

    /**
     * Makes the next purchase flow end in this Purchase.PurchaseState; only a test's own call sets it.
     */
    public static void endNextFlowAs(int purchaseState) {
        nextFlowState = purchaseState;
    }

    /**
     * The context is ignored in this stub; the real builder keeps it in order to bind to the Play
     * Store.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Setup here never fails: ready is set and OK is sent on the next main-looper turn, whereas
     * the real client can report errors such as an unavailable billing service.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        post(new Runnable() {
            public void run() {
                ready = true;
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            if (catalog.containsKey(sku)) {
                found.add(catalog.get(sku));
            }
        }
        post(new Runnable() {
            public void run() {
                responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found);
            }
        });
    }

    /**
     * Unlike the real client, this opens no purchase screen and does not check isReady, so it
     * still answers after endConnection(); the real client returns SERVICE_DISCONNECTED in that
     * case.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final String sku = params.getSkuDetails().getSku();
        if (!catalog.containsKey(sku)) {
            return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, "Item is not listed: " + sku);
        }
        final int state = nextFlowState;
        nextFlowState = 0;
        post(new Runnable() {
            public void run() {
                if (state == 0) {
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled"), null);
                    return;
                }
                orders++;
                Purchase purchase = purchase("GPA." + orders, sku, state, "token-" + orders, false);
                owned.put(purchase.getPurchaseToken(), purchase);
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), Collections.singletonList(purchase));
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /**
     * skuType is ignored here, so every owned purchase comes back, whereas the real client returns
     * only purchases of the given type.
     */
    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener responseListener) {
        final List<Purchase> purchases = new ArrayList<>(owned.values());
        post(new Runnable() {
            public void run() {
                responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), purchases);
            }
        });
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener responseListener) {
        post(new Runnable() {
            public void run() {
                String token = params.getPurchaseToken();
                responseListener.onConsumeResponse(ownedResult(owned.remove(token) != null), token);
            }
        });
    }

    public void acknowledgePurchase(final AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        post(new Runnable() {
            public void run() {
                Purchase purchase = owned.get(params.getPurchaseToken());
                if (purchase != null) {
                    owned.put(purchase.getPurchaseToken(), purchase(purchase.getOrderId(), purchase.getSkus().get(0),
                            purchase.getPurchaseState(), purchase.getPurchaseToken(), true));
                }
                responseListener.onAcknowledgePurchaseResponse(ownedResult(purchase != null));
            }
        });
    }

    private static BillingResult ownedResult(boolean isOwned) {
        return isOwned ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned");
    }

    private static Purchase purchase(String orderId, String sku, int state, String token, boolean acknowledged) {
        try {
            return new Purchase(new JSONObject().put("orderId", orderId).put("productId", sku)
                    .put("purchaseState", state).put("purchaseToken", token)
                    .put("acknowledged", acknowledged).toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
