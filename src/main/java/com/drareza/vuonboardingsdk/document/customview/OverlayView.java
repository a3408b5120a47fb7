/*
 * A view that, after drawing itself normally, hands the same canvas to each registered listener in
 * the order they were added, so other code can paint over it. Listeners stay registered for the
 * life of the view.
 */
package com.drareza.vuonboardingsdk.document.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;
import java.util.List;

public class OverlayView extends View {
    private final List listeners = new LinkedList<DrawListener>();

    public OverlayView(Context context, AttributeSet set) {
        super(context, set);
    }

    public void addListener(DrawListener drawListener) {
        this.listeners.add(drawListener);
    }

    @Override
    public synchronized void draw(Canvas canvas) {
        // Base drawing runs first, so whatever the listeners draw lands on top of the view's own
        // content.
        super.draw(canvas);
        for (DrawListener onDraw : (List<DrawListener>) this.listeners) {
            onDraw.onDraw(canvas);
        }
    }

    public interface DrawListener {
        void onDraw(Canvas canvas);
    }
}
