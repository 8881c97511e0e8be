/*
 * Tests BillingUtil's purchase paths against the BillingClient stub. The stub's catalog, owned
 * purchases and order counter are static and are restocked before every test, so each test's first
 * order is GPA.1. Scripts and Flurry steps are read through TestApp, which idles the main looper
 * where the stub delivers every answer. Purchases the game did not start are made with a second
 * client built by the test.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingUtilTest {
    private static final String STARTER = "bubbleshooter.starterpack";
    private final List<Purchase> ownPurchases = new ArrayList<>();
    private SkuDetails starter;
    private BillingClient ownClient;

    /**
     * The third id holds an apostrophe and a backslash to test escaping; as the refresh test
     * shows, the game's refresh does not list it.
     */
    @Before
    public void stockTheStore() throws Exception {
        starter = product(STARTER, "$1.99", 1990000);
        BillingClient.stock(starter, product("bubbleshooter.200coins", "€0.99", 990000), product("it's\\pack", "$5", 5000000));
    }

    @Test
    public void refreshSendsThePricesOfTheListedProducts() {
        TestApp.launch();
        BillingUtil.jsCallIapRefresh();
        // Only the two ids the game asks for come back, each with its display price, amount in
        // micros and type; the currency is the fixture's USD even for the euro price.
        assertEquals(List.of("cc.vv.IapInit.nativeIapRefreshCB('["
                + "{\"id\":\"bubbleshooter.starterpack\",\"price\":\"$1.99\",\"amount\":1990000,\"code\":\"USD\",\"type\":\"inapp\"},"
                + "{\"id\":\"bubbleshooter.200coins\",\"price\":\"€0.99\",\"amount\":990000,\"code\":\"USD\",\"type\":\"inapp\"}]');"),
                TestApp.scripts());
    }

    @Test
    public void paidPurchaseIsConsumedAndItsRevenueReachesFlurry() {
        TestApp.launch();
        BillingUtil.jsCallIapRefresh();
        // Discards the refresh callback so only the pay callbacks are compared; the payment's 1.99
        // matches the 1990000 micros stocked for the starter pack.
        TestApp.scripts();
        BillingClient.endNextFlowAs(Purchase.PurchaseState.PURCHASED);
        BillingUtil.jsCallPay(STARTER);
        assertEquals(List.of("cc.vv.IapInit.nativeIapPaySuccessCB('GPA.1','bubbleshooter.starterpack');",
                "cc.vv.IapInit.nativeConsumeCB('GPA.1','bubbleshooter.starterpack');"), TestApp.scripts());
        assertEquals(List.of("Purchase_step {result_request=bubbleshooter.starterpack}",
                "Purchase_step {request=bubbleshooter.starterpack}", "Purchase_step {result_buy=bubbleshooter.starterpack}",
                "Purchase_step {consume=bubbleshooter.starterpack}",
                "payment bubbleshooter.starterpack bubbleshooter.starterpack 1 1.99 USD GPA.1"), TestApp.flurry());
    }

    @Test
    public void unpaidPurchaseFails() {
        TestApp.launch();
        // There is no endNextFlowAs call here, so the stub ends the flow USER_CANCELED with no
        // purchase.
        BillingUtil.jsCallPay(STARTER);
        assertEquals(List.of("cc.vv.IapInit.nativeIapPayFailCB();"), TestApp.scripts());
    }

    @Test
    public void pendingPurchaseIsReported() {
        TestApp.launch();
        BillingClient.endNextFlowAs(Purchase.PurchaseState.PENDING);
        BillingUtil.jsCallPay(STARTER);
        assertEquals(List.of("cc.vv.IapInit.nativePendingCB('GPA.1','bubbleshooter.starterpack');"), TestApp.scripts());
    }

    @Test
    public void queryCompensatesAnUnacknowledgedPurchaseAndRestoresAnAcknowledgedOne() {
        Activity activity = TestApp.launch();
        // First round: the purchase is owned but unacknowledged, so the query compensates the
        // player and then consumes it, which removes it from the stub's store.
        buyOutsideTheGame(activity);
        BillingUtil.queryPurchases();
        assertEquals(List.of("cc.vv.IapInit.nativeCompensationCB('GPA.1','bubbleshooter.starterpack');",
                "cc.vv.IapInit.nativeConsumeCB('GPA.1','bubbleshooter.starterpack');"), TestApp.scripts());

        buyOutsideTheGame(activity);
        // Second round: the test acknowledges the new purchase (index 1) itself, so the query
        // records only a restore step and sends no script. The flurry() call first drops the first
        // round's records.
        ownClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(ownPurchases.get(1).getPurchaseToken()).build(), result -> { });
        TestApp.flurry();
        BillingUtil.queryPurchases();
        assertEquals(List.of(), TestApp.scripts());
        assertEquals(List.of("Purchase_step {restore=bubbleshooter.starterpack}"), TestApp.flurry());
    }

    @Test
    public void destroyEndsTheConnectionAndLaterCallsDoNothing() throws Exception {
        ActivityController<AppActivity> controller = TestApp.launch(null);
        // Reaches the live client through the private fields BillingUtil.mBillingManager,
        // AdPresenter.billingManager and BillingManager.billingClient; renaming any of them breaks
        // this test.
        Object presenter = read(BillingUtil.class, "mBillingManager", null);
        BillingClient client = (BillingClient) read(analytics.vendor.BillingManager.class, "billingClient",
                read(analytics.AdPresenter.class, "billingManager", presenter));
        controller.destroy();
        assertFalse(client.isReady());
        // The stub still lets this purchase through after endConnection, so the empty script list
        // checks BillingUtil's own behaviour after destroy.
        buyOutsideTheGame(controller.get());
        BillingUtil.jsCallIapRefresh();
        BillingUtil.queryPurchases();
        assertEquals(List.of(), TestApp.scripts());
    }

    @Test
    public void payBeforeTheStoreIsReadyFailsAndBuysNothing() {
        Activity activity = TestApp.launch();
        // The second init's setup is posted to the main looper by the stub, and nothing idles it
        // before jsCallPay. The pay therefore meets a store that is not ready, giving only the
        // click step and the fail callback.
        BillingUtil.init(activity);
        BillingClient.endNextFlowAs(Purchase.PurchaseState.PURCHASED);
        BillingUtil.jsCallPay(STARTER);
        assertEquals(List.of("cc.vv.IapInit.nativeIapPayFailCB();"), TestApp.scripts());
        assertEquals(List.of("Purchase_step {click=bubbleshooter.starterpack}"), TestApp.flurry());
    }

    @Test
    public void failedConsumeSendsNoConsumeCallback() {
        Activity activity = TestApp.launch();
        buyOutsideTheGame(activity);
        BillingUtil.queryPurchases();
        // Trace: queryPurchases posts the query, then the test's consume is posted. On idle, the
        // query answer sends the compensation callback and posts BillingUtil's consume. That
        // consume runs after the test's consume has removed the token, so it gets ITEM_NOT_OWNED
        // and no consume callback is sent.
        ownClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(ownPurchases.get(0).getPurchaseToken()).build(),
                (result, token) -> { });
        assertEquals(List.of("cc.vv.IapInit.nativeCompensationCB('GPA.1','bubbleshooter.starterpack');"), TestApp.scripts());
    }

    @Test
    public void quotesAndBackslashesReachTheScriptEscaped() {
        TestApp.launch();
        BillingClient.endNextFlowAs(Purchase.PurchaseState.PENDING);
        BillingUtil.jsCallPay("it's\\pack");
        // The id it's\pack reaches the script as it\'s\\pack: the apostrophe and the backslash
        // each get a backslash, so the single-quoted script string stays whole.
        assertEquals(List.of("cc.vv.IapInit.nativePendingCB('GPA.1','it\\'s\\\\pack');"), TestApp.scripts());
    }

    /** A purchase the game did not see end: made with a client of the test's own. */
    private void buyOutsideTheGame(Activity activity) {
        ownClient = BillingClient.newBuilder(activity).setListener((result, purchases) -> ownPurchases.addAll(purchases)).build();
        BillingClient.endNextFlowAs(Purchase.PurchaseState.PURCHASED);
        ownClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(starter).build());
        // Runs the posted flow so the purchase is owned before returning; it goes to ownPurchases,
        // not to BillingUtil's listener.
        TestApp.idle();
    }

    private static SkuDetails product(String id, String price, long micros) throws Exception {
        // The backslash is doubled so the JSON parses back to the id with one backslash; the
        // apostrophe needs no JSON escape.
        return new SkuDetails("{\"productId\":\"" + id.replace("\\", "\\\\") + "\",\"price\":\"" + price
                + "\",\"price_amount_micros\":" + micros + ",\"price_currency_code\":\"USD\",\"type\":\"inapp\"}");
    }

    /**
     * Reads a private field; passing null as owner reads a static one.
     */
    private static Object read(Class<?> type, String name, Object owner) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
