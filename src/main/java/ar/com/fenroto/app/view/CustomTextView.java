/*
 * A TextView that applies a font through FontsUtils.setCustomFont when inflated from XML, using
 * the name given by the font_name attribute in the app's own namespace. setFont can change the
 * font later.
 */
package ar.com.fenroto.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import ar.com.fenroto.app.utils.FontsUtils;

public class CustomTextView extends TextView {

    private String fontName;

    public CustomTextView(Context context) {
        // This constructor gets no attributes, so no font is applied until setFont is called.
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gives null when the layout sets no font_name, and that null is passed on to FontsUtils.
        fontName = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "font_name");
        init();
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        fontName = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "font_name");
        init();
    }

    private void init() {
        setFont(fontName);
    }

    public void setFont(String fontName) {
        this.fontName = fontName;

        FontsUtils.setCustomFont(this, getContext(), fontName);
    }
}
