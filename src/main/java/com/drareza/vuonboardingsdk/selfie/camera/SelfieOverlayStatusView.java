/*
 * Paints a full-size coloured layer with a circular hole over its children, and rebuilds the layer
 * bitmap on every draw. The fill is white before the test begins, then one of two overlay colours
 * depending on whether a face is detected. The setters only store flags, so their effect shows on
 * the next draw, which the caller must trigger.
 */
package com.drareza.vuonboardingsdk.selfie.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.drareza.vuonboardingsdk.R;

public class SelfieOverlayStatusView extends LinearLayout {

    private boolean testBegun = true;
    private boolean faceDetected;
    private boolean enableStartupDarkEffect = false;
    private Bitmap overlayBitmap;

    public SelfieOverlayStatusView(Context context) {
        super(context);
    }

    public SelfieOverlayStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SelfieOverlayStatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SelfieOverlayStatusView(Context context, AttributeSet attrs, int defStyle, int defStyleRes ) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    @Override
    public void onLayout(boolean change, int left, int top, int right, int bottom) {
        super.onLayout(change, left, top, right, bottom);
        // Dropped after layout; dispatchDraw rebuilds it on every pass anyway.
        overlayBitmap = null;
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawOverlay();
        canvas.drawBitmap(overlayBitmap, 0, 0, null);
    }

    public void setEnableStartupDarkEffect(boolean enableStartupDarkEffect) {
        this.enableStartupDarkEffect = enableStartupDarkEffect;
    }

    public void setFaceDetected(boolean faceDetected) {
        this.faceDetected = faceDetected;
    }

    public void setTestBegun(boolean begun) {
        testBegun = begun;
    }

    public void drawOverlay(){
        overlayBitmap = Bitmap.createBitmap(getWidth(),getHeight(), Bitmap.Config.ARGB_8888);
        Canvas overlayCanvas = new Canvas(overlayBitmap);
        RectF rectF = new RectF(0,0,getWidth(), getHeight());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if(!testBegun) paint.setColor(getResources().getColor(R.color.white));
        else{
            if (faceDetected) {
                paint.setColor(getResources().getColor(R.color.overlay_ok));
            } else {
                paint.setColor(getResources().getColor(R.color.overlay));
            }
        }
        overlayCanvas.drawRect(rectF, paint);
        // Before the test begins no xfermode is set, so a black paint draws a solid black disc and
        // a transparent one leaves the white fill untouched.
        if(!faceDetected && enableStartupDarkEffect) {
            paint.setColor(Color.BLACK);
        }
        else paint.setColor(Color.TRANSPARENT);
        // SRC_OUT scales the circle's paint by one minus the fill's alpha, so over an opaque fill
        // the disc becomes transparent whichever colour was chosen.
        if(testBegun) paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        // The radius is half the shorter side less five percent of that half, with integer halving
        // first: a 1080x1920 view gives 540 - 27 = 513.
        overlayCanvas.drawCircle(getWidth()/2, getHeight()/2, (float)(Math.min(getWidth(), getHeight())/2 - Math.min(getWidth(), getHeight())/2*0.05),paint);
    }

}
