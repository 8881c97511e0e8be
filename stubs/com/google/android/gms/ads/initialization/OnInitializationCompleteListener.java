// Stand-in for Google Mobile Ads (an ad service, not served here): told when the SDK's start completes.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
