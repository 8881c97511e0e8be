// Stand-in for Google Mobile Ads (an ad service, not served here): the state the SDK's start ends in.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
