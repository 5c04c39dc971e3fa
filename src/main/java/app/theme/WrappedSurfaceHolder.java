/*
 * Wraps a SurfaceHolder. Every method defined here forwards straight to the wrapped holder, except
 * setKeepScreenOn, which does nothing. The constructor sets the wrapped holder's type to push
 * buffers.
 */
package app.theme;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

public class WrappedSurfaceHolder implements SurfaceHolder {
    public SurfaceHolder holder;

    /**
     * Ignores the request, so the keep-screen-on state is never changed through this wrapper.
     */
    public void setKeepScreenOn(boolean screenOn) {
    }

    public WrappedSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.holder = surfaceHolder;
        // Set on the raw holder at construction.
        surfaceHolder.setType(SURFACE_TYPE_PUSH_BUFFERS);
    }

    public void addCallback(Callback callback) {
        this.holder.addCallback(callback);
    }

    public Surface getSurface() {
        return this.holder.getSurface();
    }

    public Rect getSurfaceFrame() {
        return this.holder.getSurfaceFrame();
    }

    public boolean isCreating() {
        return this.holder.isCreating();
    }

    /**
     * Returns whatever the wrapped holder gives, which can be null when no surface exists; each
     * locked canvas must go back through unlockCanvasAndPost.
     */
    public Canvas lockCanvas() {
        return this.holder.lockCanvas();
    }

    public Canvas lockCanvas(Rect rect) {
        return this.holder.lockCanvas(rect);
    }

    public void removeCallback(Callback callback) {
        this.holder.removeCallback(callback);
    }

    public void setFixedSize(int width, int height) {
        this.holder.setFixedSize(width, height);
    }

    public void setFormat(int format) {
        this.holder.setFormat(format);
    }

    public void setSizeFromLayout() {
        this.holder.setSizeFromLayout();
    }

    /**
     * Forwards the type, so a later call replaces the push-buffer type set at construction.
     */
    public void setType(int type) {
        this.holder.setType(type);
    }

    public void unlockCanvasAndPost(Canvas canvas) {
        this.holder.unlockCanvasAndPost(canvas);
    }
}
