/*
 * Paints a full-size background colour with a transparent circle over its children, and caches the
 * result as a bitmap. onLayout discards the bitmap, so it is built on the first draw after each
 * layout and later draws reuse it. The colour is read from the hosting Activity's intent, so the
 * view's context has to be an Activity.
 */
package com.drareza.vuonboardingsdk.selfie.camera;

import android.annotation.TargetApi;
import android.app.Activity;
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
import com.drareza.vuonboardingsdk.utils.OnboardingUtils;

public class SelfieOverlayView extends LinearLayout {

  private Bitmap overlayBitmap;

  public SelfieOverlayView(Context context) {
    super(context);
  }

  public SelfieOverlayView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
  public SelfieOverlayView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public SelfieOverlayView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
    super(context, attrs, defStyle, defStyleRes);
  }

  @Override
  public boolean isInEditMode() {
    return true;
  }

  @Override
  public void onLayout(boolean change, int left, int top, int right, int bottom) {
    super.onLayout(change, left, top, right, bottom);
    overlayBitmap = null;
  }

    @Override
  public void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);

    // Built only when onLayout has discarded it, so a size change gets a fresh bitmap.
    if(overlayBitmap == null) drawOverlay();

    canvas.drawBitmap(overlayBitmap, 0, 0, null);
  }

        public void drawOverlay(){
        overlayBitmap = Bitmap.createBitmap(getWidth(),getHeight(), Bitmap.Config.ARGB_8888);
        Canvas overlayCanvas = new Canvas(overlayBitmap);
        RectF rectF = new RectF(0,0,getWidth(), getHeight());
        // The cast means this view needs an Activity as its context; any other context type throws
        // ClassCastException.
        String backgroundColor = OnboardingUtils.getIntentString(((Activity) getContext()).getIntent(),
                "",
                getContext().getString(R.string.BACKGROUND_COLOR_HEX),
                getContext().getString(R.string.BACKGROUND_COLOR));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A null or empty value uses the white resource colour.
        if(backgroundColor == null || backgroundColor.isEmpty()){
            paint.setColor(getResources().getColor(R.color.white));
        }else{
            // A non-empty value that Color.parseColor rejects falls back to white.
            try {
                paint.setColor(Color.parseColor(backgroundColor));
            } catch (IllegalArgumentException e) {
                paint.setColor(getResources().getColor(R.color.white));
            }
        }
        overlayCanvas.drawRect(rectF, paint);
        paint.setColor(Color.TRANSPARENT);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        // The circle spans the shorter side exactly, for example radius 540 in a 1080x1920 view,
        // and SRC_OUT over an opaque fill clears it.
        overlayCanvas.drawCircle(getWidth()/2, getHeight()/2, (Math.min(getWidth(), getHeight())/2),paint);
    }

}
