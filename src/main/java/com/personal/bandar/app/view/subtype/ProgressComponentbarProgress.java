/*
 * Draws a two-part progress bar from dto.percentageValue. A whole-number percentage becomes a
 * fraction that splits layout weight between two LinearLayouts inside a background bar. It then
 * applies an optional background color and height, plus rounded colors for the bar background and
 * the progress part.
 */
package com.personal.bandar.app.view.subtype;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.subtype.SubtypeComponentInterface;
import com.personal.bandar.app.utils.AndroidUtils;
import com.personal.bandar.app.utils.ColorUtils;
import com.personal.bandar.app.view.ComponentView;

public class ProgressComponentbarProgress implements SubtypeComponentInterface {

  private ComponentDTO dto;

  public ProgressComponentbarProgress(BandarActivity activity, ComponentDTO dto){
    this.dto = dto;
  }

  @Override
  public void apply(ComponentView componentView) {

    View.inflate(componentView.getContext(), R.layout.view_progress_barprogress_component, componentView);
    RelativeLayout progressComponentLayout = (RelativeLayout) componentView.findViewById(R.id.progress_component_barprogress_layout);
    LinearLayout fullProgress = (LinearLayout) componentView.findViewById(R.id.progress_component_barprogress_bar_background);
    LinearLayout emptyProgress = (LinearLayout) componentView.findViewById(R.id.progress_component_barprogress_bar_progress);
    LinearLayout bar = (LinearLayout) componentView.findViewById(R.id.progress_component_barprogress_bar_progress_empty);

    // Single-digit percentages get a leading zero so "5" becomes 0.05
    String zeros = "";
    // percentageValue must be an integer string, or Integer.parseInt throws NumberFormatException.
    if (Integer.parseInt(dto.percentageValue) < 10) {
      zeros = zeros + "0";
    }
    // For example, "5" becomes 0.05 and "35" becomes 0.35.
    float progress =  Float.valueOf("0." + zeros + dto.percentageValue);
    // Values of 100 and above are clamped to 1, since "0.100" would read as 0.1.
    if(99 < Integer.parseInt(dto.percentageValue)) progress = 1;
    // emptyProgress gets the remaining weight and bar gets the progress weight, so at 35 they are
    // 0.65 and 0.35 of the parent's space.
    emptyProgress.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1-progress));
    bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, progress));

    if(dto.backgroundColor != null){
      progressComponentLayout.setBackgroundColor(ColorUtils.getColor(dto.backgroundColor));
    }

    if(this.dto.height > 0) {
      // The height goes through AndroidUtils.getPixel into the existing layout params; 0 or less
      // keeps the layout's height.
      progressComponentLayout.getLayoutParams().height = AndroidUtils.getPixel(componentView.getContext(), this.dto.height);
    }

    componentView.applyBackgroundColorRounded(fullProgress, dto.border, dto.barBackgroundColor);
    componentView.applyBackgroundColorRounded(emptyProgress, dto.border, dto.barColor);
  }


}
