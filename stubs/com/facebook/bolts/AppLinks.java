// Stand-in for the Facebook SDK's App Links reader: the link data an intent carries under the App
// Links protocol's "al_applink_data" extra.
package com.facebook.bolts;

import android.content.Intent;
import android.os.Bundle;

public class AppLinks {

    public static Bundle getAppLinkData(Intent intent) {
        return intent.getBundleExtra("al_applink_data");
    }
}
