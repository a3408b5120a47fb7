/*
 * Inflates a four-line text row with a colored side bar and fills each line from the DTO's
 * matching text field. The bar color is applied only when the DTO gives one, and one typeface is
 * shared by three of the lines.
 */
package com.personal.bandar.app.view;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.utils.ColorUtils;
import com.personal.bandar.app.utils.FontUtils;

public class TextComponent4View extends ComponentView {
    public TextComponent4View(BandarActivity activity, ComponentDTO dto, BandarView bandarView) {
        super(activity, dto, bandarView);
    }

//region ComponentView
    @Override
    public android.view.View inflate() {
        TextComponent4View.inflate(getContext(), R.layout.view_text_component_4, this);

        ImageView barColor = (ImageView) findViewById(R.id.text_component_4_bar_color);
        // With no barColor the bar keeps whatever background the layout gives it.
        if (dto.barColor != null) {
            barColor.setBackgroundColor(ColorUtils.getColor(dto.barColor));
        }

        TextView text1 = (TextView) findViewById(R.id.text_component_4_text_1);
        TextView text2 = (TextView) findViewById(R.id.text_component_4_text_2);
        TextView text3 = (TextView) findViewById(R.id.text_component_4_text_3);
        TextView text4 = (TextView) findViewById(R.id.text_component_4_text_4);

        text1.setText(dto.text);
        text2.setText(dto.text2);
        text3.setText(dto.text3);
        text4.setText(dto.text4);

        Typeface typeface = FontUtils.getTypeFace(getContext(), "Platform-Regular");
        text1.setTypeface(typeface);
        text3.setTypeface(typeface);
        text4.setTypeface(typeface);

        return this;
    }
//endregion
}
