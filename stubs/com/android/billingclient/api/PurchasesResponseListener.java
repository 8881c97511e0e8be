// Stand-in for Play Billing (a billing service, whose client needs the store on the device): told which purchases are owned.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
