package com.component.resources.values;

import app.res.R;

/**
 * Resource ids of the slide switch's drawables, by name.
 */
public final class Drawables {
  private Drawables() {}

  public static int slideSwitchOn = R.drawable.slide_switch_on;
  public static int slideSwitchOff = R.drawable.slide_switch_off;
}
