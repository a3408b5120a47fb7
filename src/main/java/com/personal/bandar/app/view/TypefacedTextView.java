/*
 * TextView whose font comes from the customFont XML attribute, looked up by name through
 * FontUtils.
 */
package com.personal.bandar.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.utils.FontUtils;

public class TypefacedTextView extends TextView {

    /**
     * The code-only constructor reads no attributes and applies no custom font;
     * setCustomFont(Context, String) can be called afterwards.
     */
    public TypefacedTextView(Context context) {
        super(context);
    }

    public TypefacedTextView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        setCustomFont(context, attrs);
    }

    public TypefacedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public TypefacedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        // The TypedArray is recycled only after the value is read; when the attribute is absent
        // getString returns null, and that null is passed on to FontUtils.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TypefacedTextView);
        String customFont = typedArray.getString(R.styleable.TypefacedTextView_customFont);
        setCustomFont(context, customFont);
        typedArray.recycle();
    }

    public void setCustomFont(Context context, String typefaceName) {
        // The typeface returned by FontUtils for the name is applied as is.
        setTypeface(FontUtils.getTypeFace(context, typefaceName));
    }
}
