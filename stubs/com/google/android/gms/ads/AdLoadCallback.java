// Stand-in for Google Mobile Ads (an ad service, not served here): the answer to a full-screen ad's load. A
// non-empty ad unit id is served an ad, an empty one fails; both answers come on the main looper.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void answer(final String adUnitId, final AdT ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null || adUnitId.isEmpty()) {
                    onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_INVALID_REQUEST, "Empty ad unit id"));
                } else {
                    onAdLoaded(ad);
                }
            }
        });
    }
}
