/*
 * Renders a DTO as a single large text: apply inflates the big-text layout into the component,
 * sets the DTO text, then overrides size and colour only when the DTO supplies them.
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
import com.personal.bandar.app.view.ComponentView;

public class TextComponentBig implements SubtypeComponentInterface {

    private ComponentDTO dto;

    public TextComponentBig(BandarActivity activity, ComponentDTO dto) {
        this.dto = dto;
    }

    @Override
    public void apply(ComponentView component) {
        View.inflate(component.getContext(), R.layout.view_text_component_big, component);
        TextView textView = component.findViewById(R.id.text_component_big_text);
        textView.setText(dto.text);
        if (dto.sizeText != null) {
            // sizeText is a string parsed with Float.valueOf and applied in sp, so "18" gives
            // 18sp; a non-numeric value throws NumberFormatException.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.valueOf(dto.sizeText));
        }
        if (dto.color != null) {
            textView.setTextColor(ColorUtils.getColor(dto.color));
        }
    }

}
