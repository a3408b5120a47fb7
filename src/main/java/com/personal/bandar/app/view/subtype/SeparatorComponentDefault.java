/*
 * Draws a separator as an ImageView whose color and height can be overridden by the DTO. Without
 * overrides, the layout's defaults stay.
 */
package com.personal.bandar.app.view.subtype;

import android.view.View;
import android.widget.ImageView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.subtype.SubtypeComponentInterface;
import com.personal.bandar.app.utils.AndroidUtils;
import com.personal.bandar.app.utils.ColorUtils;
import com.personal.bandar.app.view.ComponentView;

public class SeparatorComponentDefault implements SubtypeComponentInterface {

  private ComponentDTO dto;

  public SeparatorComponentDefault(BandarActivity activity, ComponentDTO dto){
    this.dto = dto;
  }

  @Override
  public void apply(ComponentView componentView) {
    View.inflate(componentView.getContext(), R.layout.view_separator_component, componentView);

    ImageView separatorViewLayout = (ImageView) componentView.findViewById(R.id.separator_component_layout);
    // A null color keeps the layout's background.
    if(dto.backgroundColor != null){
      separatorViewLayout.setBackgroundColor(ColorUtils.getColor(dto.backgroundColor));
    }

    // Only a positive height replaces the layout's height, after conversion through
    // AndroidUtils.getPixel, as in the other subtypes.
    if(this.dto.height > 0) {
      separatorViewLayout.getLayoutParams().height = AndroidUtils.getPixel(componentView.getContext(), this.dto.height);
    }
  }
}
