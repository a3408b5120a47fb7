/*
 * Packs one ItemDTO and a background flag into a new SlideFragment's arguments, under the same
 * keys that SlideFragment reads back in onCreate.
 */
package com.personal.bandar.app.view.slidesWithbutton;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.personal.bandar.app.dto.ItemDTO;

public class SlideFactory{

  public Fragment newInstance(ItemDTO item, boolean disableBottomBackground) {
    Fragment fragment = new SlideFragment();
    Bundle bundle = new Bundle();
    bundle.putSerializable("EXTRA_JSON", item);
    bundle.putSerializable("EXTRA_BG_DISABLED", disableBottomBackground);
    fragment.setArguments(bundle);
    return fragment;
  }
}
