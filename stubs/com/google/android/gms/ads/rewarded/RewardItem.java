// Stand-in for Google Mobile Ads (an ad service, not served here): the reward a rewarded video grants.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
