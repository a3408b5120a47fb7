/*
 * Shows one slide, made of an image and an HTML-formatted title over a background layout. onCreate
 * pulls out the item and flag that SlideFactory stored, and onCreateView then builds the view from
 * them. The arguments must therefore hold an item before the view is created, because the image
 * and title are read from it.
 */
package com.personal.bandar.app.view.slidesWithbutton;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.personal.bandar.R;
import com.personal.bandar.app.dto.ItemDTO;
import com.personal.bandar.app.factory.BandarViewFactory;
import com.personal.bandar.app.utils.HtmlParseUtils;

public class SlideFragment extends Fragment {

  private ItemDTO item;
  private boolean disableBottomBackground;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments, item stays null and the flag stays false.
    Bundle bundle = getArguments();
    if(bundle != null){
      item = (ItemDTO) bundle.get("EXTRA_JSON");
      disableBottomBackground = bundle.getBoolean("EXTRA_BG_DISABLED", false);
    }
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

    // Inflate the layout containing a background, an image and a title.
    RelativeLayout rootView = (RelativeLayout) inflater
      .inflate(R.layout.fragment_slide_with_button_component, null);

    RelativeLayout imageLayout = (RelativeLayout) rootView.findViewById(R.id.fragment_slide_bg);
    ImageView imageview = (ImageView) rootView.findViewById(R.id.fragment_slide_image);
    TextView buttonPreviewComponent = (TextView) rootView.findViewById(R.id.fragment_slide_title);

    // Only the background layout's color is cleared; the image and title still render on top of
    // it.
    if(disableBottomBackground){
      imageLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    BandarViewFactory.loadDTOImage(this.getActivity(), item.image, imageview);
    // The title goes through HtmlParseUtils rather than setText, so any markup in it is handled
    // there.
    HtmlParseUtils.parseHtml(buttonPreviewComponent, item.title);

    return rootView;
  }
}
