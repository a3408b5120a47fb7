package com.personal.bandar.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

/**
 * Flipper holding the front and back faces of a flip component.
 */
public class BandarFlipper extends ViewFlipper {

    public BandarFlipper(Context context) {
        super(context);
    }

    public BandarFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
