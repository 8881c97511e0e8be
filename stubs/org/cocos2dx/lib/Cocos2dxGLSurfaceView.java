// Stand-in for the Cocos2d-x engine's game view (a renderer, not rebuilt here): no GL thread runs,
// so render and redraw requests are counted instead of drawn; the renderer's init counts as
// completed once the surface is created.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    public int renderRequests;
    public int redraws;
    private boolean rendererInitCompleted;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }

    public Cocos2dxGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isRendererInitCompleted() {
        return rendererInitCompleted;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        rendererInitCompleted = true;
    }

    @Override
    public void requestRender() {
        renderRequests++;
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
        redraws++;
    }
}
