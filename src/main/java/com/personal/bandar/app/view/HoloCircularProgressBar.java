/*
 * Keeps two clamped fractions and redraws on every change. Each setter clamps its value to 0..1
 * and calls invalidate, and onDraw turns the fractions into angles inside one square of bounds.
 * Colours set later replace the grey defaults chosen in the constructor.
 */
package com.personal.bandar.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress bar: a ring in the background colour with an arc in the progress colour for
 * the progress (0 to 1) and a short marker at the marker progress. "progress" can be animated
 * with an ObjectAnimator.
 */
public class HoloCircularProgressBar extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    private float markerProgress;

    public HoloCircularProgressBar(Context context) {
        this(context, null);
    }

    public HoloCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // All three rings share a 10 dp stroke, converted to pixels with the display density.
        float stroke = 10 * context.getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[]{backgroundPaint, progressPaint, markerPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
        }
        backgroundPaint.setColor(Color.LTGRAY);
        progressPaint.setColor(Color.DKGRAY);
        markerPaint.setColor(Color.BLACK);
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        // Clamping keeps the sweep within one full turn: 1.3 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getMarkerProgress() {
        return markerProgress;
    }

    public void setMarkerProgress(float markerProgress) {
        this.markerProgress = Math.max(0f, Math.min(1f, markerProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is inset by half the stroke so its outer edge stays inside the view. Drawing
        // uses the top-left square of the smaller side.
        float inset = progressPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        bounds.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(bounds, 0, 360, false, backgroundPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise: progress 0.25 sweeps 90 degrees
        // and ends at the right.
        canvas.drawArc(bounds, -90, 360 * progress, false, progressPaint);
        if (markerProgress > 0) {
            // A 2-degree arc centred on the marker angle: marker 0.5 starts at 179 degrees and
            // ends at 181, at the bottom.
            canvas.drawArc(bounds, -90 + 360 * markerProgress - 1, 2, false, markerPaint);
        }
    }
}
