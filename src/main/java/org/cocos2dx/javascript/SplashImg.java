/*
 * Covers the screen with a full-size splash image when init runs, and hides it later when asked.
 * init must be called first with the game's Cocos2dxActivity, because both methods cast the stored
 * context to that type. removeLaunchImage posts to the UI thread and only sets the view to GONE,
 * leaving it in the layout.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bubble.shooter.master.games.R;

import org.cocos2dx.lib.Cocos2dxActivity;

public class SplashImg {

    private static Context mContext;
    private static ImageView mWelcome;

    /**
     * 创建并显示ImageView
     */
    public static void createLaunchImage() {
        // Each call builds a new view and replaces mWelcome, so removeLaunchImage hides only the
        // most recent one.
        mWelcome = new ImageView(mContext);
        mWelcome.setImageResource(R.drawable.splash_background);
        mWelcome.setScaleType(ImageView.ScaleType.FIT_XY);
        mWelcome.setContentDescription("this is a splash img");
        Cocos2dxActivity app = (Cocos2dxActivity)mContext;
        // LayoutParams(type, flags) leaves width and height at MATCH_PARENT, so the view covers the
        // game view, with FIT_XY stretching the image.
        app.addContentView(mWelcome, new WindowManager.LayoutParams(1024, WindowManager.LayoutParams.FLAG_FULLSCREEN));

    }
     public static void init(Context context){
         mContext = context;
         createLaunchImage();
     }
    /**
     * 隐藏ImageView
     */
    public static void removeLaunchImage() {
        Cocos2dxActivity app= (Cocos2dxActivity)mContext;
        app.runOnUiThread(new Runnable() {

            public void run() {
                if (mWelcome != null) {
                    mWelcome.setVisibility(View.GONE);
                }

            }
        });
    }
}
