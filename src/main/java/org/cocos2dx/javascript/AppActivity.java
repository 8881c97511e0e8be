/*
 * Launcher activity for the Cocos2d-x game: once the engine activity has set itself up, it starts
 * each Java-side manager in a fixed order, picks the GL surface view by Android version, and
 * passes activity results to FBManager and destruction to BillingUtil.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxGLSurfaceViewAPI24_26;

/**
 * The launcher activity: starts the game view, then every manager the game's scripts call.
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; AppActivityTest expects the splash as the content view's
        // second child, above the engine's surface view.
        SplashImg.init(this);
        new Language().init(this);
        SdkManager.init(this);
        AnalyticsManager.init(this);
        BillingUtil.init(this);
        FBManager.init(this);
        FirebaseManage.init(this);
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        // API levels 24 through 26 inclusive (N to O) get the special surface subclass; every
        // other level gets the plain one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            return new Cocos2dxGLSurfaceViewAPI24_26(this);
        }
        return new Cocos2dxGLSurfaceView(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FBManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BillingUtil.onDestroy();
    }
}
