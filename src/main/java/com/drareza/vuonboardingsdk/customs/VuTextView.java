/*
 * A text view that, at run time but not in the layout editor, sets its typeface from a .ttf file
 * found in the onboarding_resources asset folder. Every constructor calls the loader once the
 * superclass is set up, and any exception leaves the stock font.
 */
package com.drareza.vuonboardingsdk.customs;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class VuTextView extends AppCompatTextView {
    public VuTextView(Context context) {
        super(context);
        loadFontFromAssets();
    }

    public VuTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFontFromAssets();
    }

    public VuTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadFontFromAssets(); }



    private void loadFontFromAssets() {
        if (isInEditMode()) return;
        try {
            // When more than one .ttf is present, the last match listed is used, because later
            // matches replace fontToUse.
            String[] files = getContext().getAssets().list("onboarding_resources");
            String fontToUse = null;

            //Buscar el .TTF
            for (String filePath : files) {
                // A file name without a dot gives lastIndexOf -1, so the full name becomes the
                // extension.
                String extension = filePath.substring(filePath.toLowerCase().lastIndexOf(".") + 1);
                if (extension.equalsIgnoreCase("ttf")) {
                    fontToUse = filePath;
                }
            }

            if (fontToUse == null || fontToUse.isEmpty()) return;

            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "onboarding_resources/" + fontToUse);
            setTypeface(tf);
        } catch (Exception ignored) {}
    }
}
