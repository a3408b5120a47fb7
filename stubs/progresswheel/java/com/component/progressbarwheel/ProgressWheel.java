// Stand-in for the ProgressWheel library view (com.component.progressbarwheel, not served): the platform's
// indeterminate spinner.
package com.component.progressbarwheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressWheel extends ProgressBar {

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
