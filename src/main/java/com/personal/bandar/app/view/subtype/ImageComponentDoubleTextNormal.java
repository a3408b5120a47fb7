/*
 * Renders an image with two plain-text lines from one DTO. The constructor keeps nothing. apply
 * reads the DTO from the ComponentView itself, inflates the layout, can fix the view's size, then
 * fills the image and both texts.
 */
package com.personal.bandar.app.view.subtype;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.subtype.SubtypeComponentInterface;
import com.personal.bandar.app.view.ComponentView;

public class ImageComponentDoubleTextNormal implements SubtypeComponentInterface {

  public ImageComponentDoubleTextNormal(BandarActivity activity, ComponentDTO dto){
  }

  @Override
  public void apply(ComponentView componentView) {
    ComponentDTO dto = (ComponentDTO) componentView.getDto();
    Context context = componentView.getContext();
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.view_image_with_double_text_no_zoom_component, componentView);

    // Both sizes must be positive. They go straight into LinearLayout.LayoutParams, which take
    // pixels, so unlike ImageComponentDefault no conversion happens here. If either is missing,
    // the view keeps its inflated size.
    if(dto.width > 0 && dto.height > 0) {
      componentView.setLayoutParams(new LinearLayout.LayoutParams(dto.width, dto.height));
    }

    ImageView imageView = (ImageView) componentView.findViewById(R.id.image_component_with_double_text);
    TextView text1View = (TextView) componentView.findViewById(R.id.image_component_double_text_text1);
    TextView text2View = (TextView) componentView.findViewById(R.id.image_component_double_text_text2);

    BandarViewFactory.loadDTOImage(context, dto.image, imageView);
    // text and text2 are set as plain text, with no HTML parsing.
    text1View.setText(dto.text);
    text2View.setText(dto.text2);
  }
}
