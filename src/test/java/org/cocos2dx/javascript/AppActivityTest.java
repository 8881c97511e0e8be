/*
 * Starts the real AppActivity under Robolectric and checks the first screen: the surface view
 * under a visible splash image, plus the single videoLoadCB script sent once startup has run.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bubble.shooter.master.games.R;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startsTheAppShowsTheSplashAndLoadsTheFirstVideo() {
        // Robolectric builds the application class named in the manifest, so this fails if another
        // class is declared there.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ZhiyuApplication);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        ImageView splash = (ImageView) content.getChildAt(1);
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(R.drawable.splash_background, shadowOf(splash.getDrawable()).getCreatedFromResId());
        // scripts() idles the main looper first, so callbacks posted during startup are included.
        assertEquals(List.of("cc.vv.PlatformSdk.videoLoadCB();"), TestApp.scripts());
    }
}
