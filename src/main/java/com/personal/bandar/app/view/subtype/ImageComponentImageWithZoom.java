/*
 * Shows a zoomable image, or a fallback component when the image cannot be shown. apply uses
 * ImageUtils to pick one of three paths: load at full size, load downsampled, or show the DTO's
 * failure component. Both loading paths call successScreen first, which switches visibility and
 * closes the activity's current dialog. The DTO comes from the ComponentView, not the constructor.
 */
package com.personal.bandar.app.view.subtype;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.personal.bandar.R;
import com.personal.bandar.app.activity.BandarActivity;
import com.personal.bandar.app.dto.ComponentDTO;
import com.personal.bandar.app.factory.BandarGestureImageViewFactory;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.subtype.SubtypeComponentInterface;
import com.personal.bandar.app.utils.ImageUtils;
import com.personal.bandar.app.view.ComponentView;
import com.polites.android.GestureImageView;

public class ImageComponentImageWithZoom implements SubtypeComponentInterface {
  private BandarActivity activity;
  /**
   * Both views are captured in apply, and successScreen uses them, so successScreen must not run
   * before apply.
   */
  private LinearLayout failureComponent;
  private GestureImageView imageView;

  public ImageComponentImageWithZoom(BandarActivity activity, ComponentDTO dto){
    this.activity = activity;
  }

  @Override
  public void apply(ComponentView componentView) {
    ComponentDTO dto = (ComponentDTO) componentView.getDto();
    Context context = componentView.getContext();
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    ImageUtils imageUtils = new ImageUtils();

    inflater.inflate(R.layout.view_image_with_zoom_component, componentView);

    this.imageView = (GestureImageView) componentView.findViewById(R.id.imageview_with_zoom_component_image);
    failureComponent = (LinearLayout) componentView.findViewById(R.id.imageview_with_zoom_failure_component);

    if(dto.width > 0 && dto.height > 0) {
      componentView.setLayoutParams(new LinearLayout.LayoutParams(dto.width, dto.height));
    }

    if(imageUtils.canRenderImage(dto.image)){
      successScreen();
      // A sample size of 0 is passed when the image can be rendered as it is.
      BandarGestureImageViewFactory.loadDTOImage(context, dto.image, imageView, 0);
    }else if(imageUtils.canResize(dto.image, this.activity)){
      successScreen();
      // The sample size is read from the same ImageUtils instance right after canResize accepted
      // the image.
      BandarGestureImageViewFactory.loadDTOImage(context, dto.image, imageView, imageUtils.getSampleSize());
    }else {
      // If neither loading path applies and there is no failure component, nothing is loaded and
      // visibility is left as the layout sets it.
      if(dto.failureComponent != null){
        imageView.setVisibility(View.GONE);
        failureComponent.setVisibility(View.VISIBLE);
        failureComponent.addView(BandarViewFactory.getComponent(this.activity, dto.failureComponent, null));
      }
    }
  }

  public void successScreen(){
    failureComponent.setVisibility(View.GONE);
    imageView.setVisibility(View.VISIBLE);

    if(this.activity.getCurrentDialog() != null) this.activity.getCurrentDialog().dismiss();
  }
}
