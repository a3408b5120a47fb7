package com.component.resources.values;

import app.res.R;

/**
 * Resource ids of the slide switch's colors, by name.
 */
public final class Colors {
  private Colors() {}

  public static int slideSwitchText = R.color.slideSwitchText;
  public static int slideSwitchBackground = R.color.slideSwitchBackground;
}
