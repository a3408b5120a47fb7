/*
 * Renders an image component. It inflates the image layout into the ComponentView, loads the DTO's
 * image into its ImageView, and can resize that view. It uses the activity and DTO given to the
 * constructor, not the view's own DTO.
 */
package com.personal.bandar.app.view.subtype;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.subtype.SubtypeComponentInterface;
import com.personal.bandar.app.utils.AndroidUtils;
import com.personal.bandar.app.view.ComponentView;

public class ImageComponentDefault implements SubtypeComponentInterface {

  private BandarActivity activity;
  private ComponentDTO dto;

  public ImageComponentDefault(BandarActivity activity, ComponentDTO dto){
    this.activity = activity;
    this.dto = dto;
  }

  @Override
  public void apply(ComponentView componentView) {
    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.view_image_component, componentView);

    ImageView imageview = (ImageView) componentView.findViewById(R.id.imageview_component_image);
    BandarViewFactory.loadDTOImage(activity, this.dto.image, imageview);

    // The size is applied only when both dimensions are positive; if either is zero or negative,
    // the layout's own size stays. Each value goes through AndroidUtils.getPixel and is written
    // into the existing layout params.
    if(this.dto.width > 0 && this.dto.height > 0) {
      imageview.getLayoutParams().width = AndroidUtils.getPixel(activity, this.dto.width);
      imageview.getLayoutParams().height = AndroidUtils.getPixel(activity, this.dto.height);
    }
  }
}
