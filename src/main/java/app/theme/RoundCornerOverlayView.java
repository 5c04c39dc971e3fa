/*
 * FrameLayout overlay that first does normal drawing, then covers its canvas with a bitmap filled
 * with color. The bitmap's rounded-rectangle interior has been cleared, so only the four corner
 * areas stay colored, and it is drawn through a layer whose alpha is opacity. The setters only
 * store values and do not invalidate, so a change shows on the next draw.
 */
package app.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.Log;
import android.widget.FrameLayout;

import smart.borderlight.magicaledge.livewallpaper.apps2020.R;

/**
 * Overlay that draws round corners.
 */
public class RoundCornerOverlayView extends FrameLayout {

    /**
     * Holds the mask from the latest draw; every pass replaces it with a new bitmap.
     */
    public Bitmap maskBitmap;


    public Paint paint;


    public float cornerRadius;

    public int color;

    public int opacity;
    @SuppressLint("ResourceType")
    public RoundCornerOverlayView(Context context, float cornerRadius, int color, int opacity) {
        super(context, null, 0, R.style.OverlayDialog);
        this.cornerRadius = cornerRadius;
        this.color = color;
        this.opacity = opacity;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Without this, a ViewGroup with nothing to draw is skipped, and the overridden draw that
        // paints the corners would not run.
        setWillNotDraw(false);
    }

    public void setCornerRadius(float r) {
        cornerRadius = r;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void draw(Canvas canvas) {
        Log.i("draw", "draw: ");
        super.draw(canvas);

        int w = canvas.getWidth();
        int h = canvas.getHeight();
        // Allocated at canvas size on every draw, so each frame builds a fresh mask.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(color);
        RectF rect = new RectF(0, 0, w, h);
        c.drawRect(0, 0, w, h, maskPaint);

        // Clear the rounded area so only the corners keep the color.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // The radius is six times cornerRadius, so a cornerRadius of 5 clears a rectangle with
        // 30-pixel corners.
        c.drawRoundRect(rect, cornerRadius * 6, cornerRadius * 6, maskPaint);

        maskBitmap = bitmap;
        // opacity is the layer alpha in the 0 to 255 range: 255 shows the corners fully and 0
        // hides them.
        canvas.saveLayerAlpha(0, 0, canvas.getWidth(), canvas.getHeight(), opacity, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(maskBitmap, 0, 0, this.paint);
        canvas.restore();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
