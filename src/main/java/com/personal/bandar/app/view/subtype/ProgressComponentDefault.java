/*
 * Draws a progress row: a title, an "actual / total" description, an image, and a colored bar
 * whose width is a share of the device width. All values come from the DTO given to the
 * constructor.
 */
package com.personal.bandar.app.view.subtype;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.subtype.SubtypeComponentInterface;
import com.personal.bandar.app.utils.ColorUtils;
import com.personal.bandar.app.utils.DeviceUtils;
import com.personal.bandar.app.view.ComponentView;

public class ProgressComponentDefault implements SubtypeComponentInterface {

  private ComponentDTO dto;

  public ProgressComponentDefault(BandarActivity activity, ComponentDTO dto){
    this.dto = dto;
  }

  @Override
  public void apply(ComponentView componentView) {
    View.inflate(componentView.getContext(), R.layout.view_progress_component, componentView);

    TextView title = (TextView) componentView.findViewById(R.id.progress_component_title);
    TextView percentageDescription = (TextView) componentView.findViewById(R.id.progress_component_percentage_description);
    ImageView newImage = (ImageView) componentView.findViewById(R.id.progress_component_image);

    title.setText(dto.title);

    // With values "3" and "10", this shows "3 / 10".
    percentageDescription.setText(dto.actualPercentageDescription + " / " + dto.totalPercentageDescription);

    BandarViewFactory.loadDTOImage(componentView.getContext(), dto.image, newImage);

    // percentageValue is parsed as a float, so decimals are accepted. For example, "25" with
    // DeviceUtils.getWidth returning 1080 gives floor(25 × 1080 / 100) = 270. A non-numeric value
    // throws NumberFormatException.
    int dx = (int) Math.floor(Float.valueOf(dto.percentageValue) * DeviceUtils.getWidth(componentView.getContext()) / 100.0F);

    ImageView imageView = (ImageView) componentView.findViewById(R.id.imageView1);
    // The height of 40 is in pixels, as LinearLayout.LayoutParams takes it.
    imageView.setLayoutParams(new LinearLayout.LayoutParams(dx, 40));
    imageView.setBackgroundColor(ColorUtils.getColor(dto.barColor));
  }

}
