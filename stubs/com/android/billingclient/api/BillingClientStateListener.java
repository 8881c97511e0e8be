// Stand-in for Play Billing (a billing service, whose client needs the store on the device): told how the connection to the store goes.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
