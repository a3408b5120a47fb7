/*
 * Writes the DTO text into the first text view of the shared two-text layout, hides the second,
 * and applies optional size and colour.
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

public class TextComponentNormal implements SubtypeComponentInterface {

    private ComponentDTO dto;

    public TextComponentNormal(BandarActivity activity, ComponentDTO dto) {
        this.dto = dto;
    }

    @Override
    public void apply(ComponentView component) {
        View.inflate(component.getContext(), R.layout.view_text_component_bold, component);
        TextView textView = component.findViewById(R.id.text_component_text);
        // GONE drops the second text view from layout entirely; TextComponentBold does the mirror
        // image, keeping text2 and hiding text.
        component.findViewById(R.id.text_component_text2).setVisibility(View.GONE);
        textView.setText(dto.text);
        // Without sizeText the layout's size stays; "12" would become 12sp, and a non-numeric
        // string makes Float.valueOf throw.
        if (dto.sizeText != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.valueOf(dto.sizeText));
        }
        if (dto.color != null) {
            textView.setTextColor(ColorUtils.getColor(dto.color));
        }
    }

}
