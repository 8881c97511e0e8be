// Stand-in for Google Mobile Ads (an ad service, not served here): a banner's size; only its height
// in dp is read.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
