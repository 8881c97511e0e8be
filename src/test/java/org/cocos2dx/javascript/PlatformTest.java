/*
 * Covers small platform helpers: Language's locale readings, removal of the splash, SdkHelper's
 * app id and debug flag, and the redraw counters of the engine's surface view.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;

import analytics.Logger;
import analytics.SdkHelper;

import org.cocos2dx.lib.Cocos2dxGLSurfaceViewAPI24_26;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    @Test
    public void languageAndCountryComeFromTheDeviceLocale() {
        Locale locale = Locale.getDefault();
        // The default locale is JVM-wide, so it is restored in finally; fr-CA gives language fr,
        // country CA and a language detail of CA.
        Locale.setDefault(Locale.CANADA_FRENCH);
        try {
            assertEquals("fr", Language.getSystemLanguage());
            assertEquals("CA", Language.getCountry());
            assertEquals("CA", Language.getSystemLanguageDetail());
            // A second locale checks that the detail follows the country code.
            Locale.setDefault(new Locale("sq", "XK"));
            assertEquals("XK", Language.getSystemLanguageDetail());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void splashImageIsRemoved() {
        AppActivity activity = TestApp.launch();
        // The splash is the content view's second child, after the surface view.
        View splash = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        SplashImg.removeLaunchImage();
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void sdkHelperGivesTheAppIdAndSetsDebugFromTheDebuggableFlag() {
        AppActivity activity = TestApp.launch();
        assertEquals("com.bubble.shooter.master.games", SdkHelper.getAppId(activity));
        // Setting true first lets the false that follows prove that initialize overwrites it,
        // because the test app starts without FLAG_DEBUGGABLE.
        Logger.setDebug(true);
        SdkHelper.initialize(activity);
        assertFalse(Logger.isDebug());
        activity.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        SdkHelper.initialize(activity);
        assertTrue(Logger.isDebug());
    }

    @Test
    public void surfaceAsksForARenderUntilTheRendererIsReadyThenRedraws() {
        // renderRequests and redraws are counters on this view. Before surfaceCreated, a redraw
        // request only asks for a render; afterwards it redraws without a new request, so
        // renderRequests stays at 1.
        Cocos2dxGLSurfaceViewAPI24_26 view = new Cocos2dxGLSurfaceViewAPI24_26(TestApp.launch());
        view.surfaceRedrawNeeded(view.getHolder());
        assertEquals(1, view.renderRequests);
        assertEquals(0, view.redraws);
        view.surfaceCreated(view.getHolder());
        view.surfaceRedrawNeeded(view.getHolder());
        assertEquals(1, view.renderRequests);
        assertEquals(1, view.redraws);
    }
}
