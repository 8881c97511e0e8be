// Stand-in for the Facebook SDK (a tree of AARs and its servers, not rebuilt here): its start has
// nothing to set up.
package com.facebook;

public class FacebookSdk {

    public static void setAutoInitEnabled(boolean enabled) {
    }

    public static void fullyInitialize() {
    }
}
