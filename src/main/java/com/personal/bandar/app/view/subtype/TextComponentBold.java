/*
 * Shows a DTO's text in the second text view of the shared two-text layout, hides the first, and
 * applies optional size and colour from the DTO.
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

public class TextComponentBold implements SubtypeComponentInterface {

    private ComponentDTO dto;

    public TextComponentBold(BandarActivity activity, ComponentDTO dto) {
        this.dto = dto;
    }

    @Override
    public void apply(ComponentView component) {
        View.inflate(component.getContext(), R.layout.view_text_component_bold, component);
        TextView textView = component.findViewById(R.id.text_component_text2);
        // The layout holds two text views; GONE removes the unused one from layout so it takes no
        // space. TextComponentNormal makes the opposite choice.
        component.findViewById(R.id.text_component_text).setVisibility(View.GONE);
        textView.setText(dto.text);
        if (dto.sizeText != null) {
            // Parsed as a float and applied in sp, e.g. "14" becomes 14sp; without sizeText the
            // layout's size stays.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.valueOf(dto.sizeText));
        }
        if (dto.color != null) {
            textView.setTextColor(ColorUtils.getColor(dto.color));
        }
    }

}
