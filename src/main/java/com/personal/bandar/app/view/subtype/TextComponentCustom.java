/*
 * Fills the custom text layout from the DTO through HtmlParseUtils.parseHtml and, unlike the other
 * text subtypes, styles only the background colour; text size and colour come from the layout.
 */
package com.personal.bandar.app.view.subtype;

import android.view.View;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.subtype.SubtypeComponentInterface;
import com.personal.bandar.app.utils.ColorUtils;
import com.personal.bandar.app.utils.HtmlParseUtils;
import com.personal.bandar.app.view.ComponentView;

public class TextComponentCustom implements SubtypeComponentInterface {

    private ComponentDTO dto;

    public TextComponentCustom(BandarActivity activity, ComponentDTO dto) {
        this.dto = dto;
    }

    @Override
    public void apply(ComponentView component) {
        View.inflate(component.getContext(), R.layout.view_text_component_custom, component);
        TextView textView = component.findViewById(R.id.text_component_title_custom);
        HtmlParseUtils.parseHtml(textView, dto.text);
        // A null backgroundColor leaves the layout's background; otherwise ColorUtils.getColor
        // turns the DTO's colour value into the colour that is set.
        if (dto.backgroundColor != null) {
            textView.setBackgroundColor(ColorUtils.getColor(dto.backgroundColor));
        }
    }

}
