/*
 * Fills the custom text layout from the DTO, passing the text through HtmlParseUtils.parseHtml
 * instead of setText, then applies optional size in sp and colour.
 */
package com.personal.bandar.app.view.subtype;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.subtype.SubtypeComponentInterface;
import com.personal.bandar.app.utils.ColorUtils;
import com.personal.bandar.app.utils.HtmlParseUtils;
import com.personal.bandar.app.view.ComponentView;

public class TextComponentBoldSubtitle implements SubtypeComponentInterface {

    private ComponentDTO dto;

    public TextComponentBoldSubtitle(BandarActivity activity, ComponentDTO dto) {
        this.dto = dto;
    }

    @Override
    public void apply(ComponentView component) {
        View.inflate(component.getContext(), R.layout.view_text_component_custom, component);
        TextView textView = component.findViewById(R.id.text_component_title_custom);
        // Content is set first, so the size and colour calls below act on the view parseHtml has
        // already filled.
        HtmlParseUtils.parseHtml(textView, dto.text);
        if (dto.sizeText != null) {
            // A missing sizeText keeps the layout's size; otherwise e.g. "20" is parsed to 20f and
            // applied as 20sp, and a non-numeric string throws.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.valueOf(dto.sizeText));
        }
        if (dto.color != null) {
            textView.setTextColor(ColorUtils.getColor(dto.color));
        }
    }

}
