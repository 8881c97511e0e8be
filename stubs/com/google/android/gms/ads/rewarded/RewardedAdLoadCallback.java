// Stand-in for Google Mobile Ads (an ad service, not served here): the answer to a rewarded video's load.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
