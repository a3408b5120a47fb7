/*
 * Draws a text label over a translucent box on a Canvas. textPaint draws the glyphs. outlinePaint
 * is used to measure the label, and its stroke width is one eighth of the text size.
 */
package com.drareza.onboarding;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class TextOverlay {

    private final Paint textPaint = new Paint();
    private final Paint outlinePaint;
    private final float textSize;

    public TextOverlay(float overlayTextSize) {
        this(Color.WHITE, Color.BLACK, overlayTextSize);
    }

    /**
     * At text size 40 and y=100 the box spans 100..140 with the baseline at 140, so descenders
     * fall below the box.
     */
    public void drawLabel(Canvas canvas, float x, float y, String text, Paint cPaint) {
        float width = outlinePaint.measureText(text);
        float height = outlinePaint.getTextSize();

        // Draws with a copy, so the caller's paint is left unchanged and only the copy gets fill
        // style and alpha 160.
        Paint paint = new Paint(cPaint);
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(160);

        canvas.drawRect(x, y + (int)height, x + (int)width, y, paint);

        canvas.drawText(text, x, y + height, textPaint);
    }

    public TextOverlay(int textColor, int outlineColor, float overlayTextSize) {
        textPaint.setTextSize(overlayTextSize);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(false);
        textPaint.setAlpha(255);

        outlinePaint = new Paint();
        outlinePaint.setTextSize(overlayTextSize);
        outlinePaint.setColor(outlineColor);
        outlinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // A text size of 40 gives a stroke width of 5.
        outlinePaint.setStrokeWidth(overlayTextSize / 8);
        outlinePaint.setAntiAlias(false);
        outlinePaint.setAlpha(255);

        textSize = overlayTextSize;
    }
}
