package com.component.resources.values;

import app.res.R;

/**
 * Resource ids of the slide switch's layouts, by name.
 */
public final class Layouts {
  private Layouts() {}

  public static int slideSwitchHorizontal = R.layout.slide_switch_horizontal;
  public static int slideSwitchVertical = R.layout.slide_switch_vertical;
}
