/*
 * On Android 7.0 and later, a surface redraw request only asks for a new frame until the renderer
 * has finished initializing. After that, the platform's usual redraw handling takes over.
 */
package org.cocos2dx.lib;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

@TargetApi(Build.VERSION_CODES.N)
public class Cocos2dxGLSurfaceViewAPI24_26 extends Cocos2dxGLSurfaceView {

    public Cocos2dxGLSurfaceViewAPI24_26(Context context) {
        super(context);
    }

    public Cocos2dxGLSurfaceViewAPI24_26(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
        if (!isRendererInitCompleted()) {
            // If renderer is not init completed
            // We should force to render it again
            super.requestRender();
        } else {
            super.surfaceRedrawNeeded(holder);
        }
    }

}
