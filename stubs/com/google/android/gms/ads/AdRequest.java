// Stand-in for Google Mobile Ads (an ad service, not served here): a request for an ad, with no targeting.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
