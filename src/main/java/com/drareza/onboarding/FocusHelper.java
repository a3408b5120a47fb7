/*
 * Focuses and meters a legacy android.hardware.Camera around a touch point. focusOnTouch uses the
 * first pointer, or the view centre when event is null, and builds a 200-pixel square around that
 * point. It maps the square into the camera's -1000..1000 area coordinates and starts autofocus
 * when FOCUS_MODE_AUTO is supported. Subclasses set camera; while it is null the call does
 * nothing.
 */
package com.drareza.onboarding;

import android.graphics.Rect;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class FocusHelper {

    protected Camera camera;

    public void focusOnTouch(MotionEvent event, View view) {
        float touchX = view.getWidth() / 2;
        float touchY = view.getHeight() / 2;
        if (event != null) {
            int index = event.findPointerIndex(event.getPointerId(0));
            touchX = event.getX(index);
            touchY = event.getY(index);
        }

        if (camera == null) {
            return;
        }

        Camera.Parameters parameters = camera.getParameters();
        Rect focusRect = new Rect((int) (touchX - 100), (int) (touchY - 100), (int) (touchX + 100), (int) (touchY + 100));
        // For a view 1000 px wide and a touch at x=500, left 400 maps to -200 and right 600 to
        // 200; near the edges the mapped values can pass ±1000.
        Rect meteringRect = new Rect(focusRect.left * 2000 / view.getWidth() - 1000, focusRect.top * 2000 / view.getHeight() - 1000, focusRect.right * 2000 / view.getWidth() - 1000, focusRect.bottom * 2000 / view.getHeight() - 1000);
        List<String> mFocusModes = parameters.getSupportedFocusModes();
        if (mFocusModes != null && mFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            try {
                List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
                // The same single area, with weight 1000, serves for both focus and metering.
                focusAreas.add(new Camera.Area(meteringRect, 1000));
                parameters.setFocusAreas(focusAreas);
                parameters.setMeteringAreas(focusAreas);
                camera.setParameters(parameters);
                camera.autoFocus(null);
            } catch (Exception e) {
                //No se pudo enfocar desde el touch.
            }
        }
    }
}
