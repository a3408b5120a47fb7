/*
 * Turns an ItemDTO array into pager pages. The page count equals the array length, and each page's
 * fragment comes from the given SlideFactory with one background flag shared by every page.
 */
package com.personal.bandar.app.view.slidesWithbutton;

import androidx.fragment.app.Fragment;

import com.personal.bandar.app.dto.ItemDTO;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class SlidePagerAdapter extends FragmentStatePagerAdapter {

  private SlideFactory fragmentFactory;
  private ItemDTO[] items;
  private boolean disableBottomBackground;

  public SlidePagerAdapter(FragmentManager fm, ItemDTO[] items, boolean disableBottomBackground,
                           SlideFactory fragmentFactory) {
    super(fm);
    this.fragmentFactory = fragmentFactory;
    this.items = items;
    this.disableBottomBackground = disableBottomBackground;
  }

  @Override
  public int getCount() {
    return items.length;
  }

  @Override
  public Fragment getItem(int position) {
    // A new fragment is built on every call, and position must lie in 0..items.length-1 to match
    // getCount.
    return fragmentFactory.newInstance(items[position], disableBottomBackground);
  }
}
