/*
 * Writes the DTO text into the first text view of the shared two-text bold layout and applies
 * optional size in sp and colour.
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

public class TextComponentLargeSubtitle implements SubtypeComponentInterface {

    private ComponentDTO dto;

    public TextComponentLargeSubtitle(BandarActivity activity, ComponentDTO dto) {
        this.dto = dto;
    }

    @Override
    public void apply(ComponentView component) {
        View.inflate(component.getContext(), R.layout.view_text_component_bold, component);
        // Unlike TextComponentNormal, the second text view in this layout is not hidden here, so
        // it keeps whatever visibility the layout gives it.
        TextView textView = component.findViewById(R.id.text_component_text);
        textView.setText(dto.text);
        if (dto.sizeText != null) {
            // e.g. sizeText "16" becomes 16sp; a null sizeText keeps the layout's size.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.valueOf(dto.sizeText));
        }
        if (dto.color != null) {
            textView.setTextColor(ColorUtils.getColor(dto.color));
        }
    }

}
