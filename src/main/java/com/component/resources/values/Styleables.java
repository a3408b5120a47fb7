/*
 * Exposes the SlideSwitch styleable array and the index of each of its attributes as static
 * fields, so code outside the resource package reads the attributes through these names.
 */
package com.component.resources.values;

import app.res.R;

/**
 * The slide switch's styleable and the indices of its attributes, by name.
 */
public final class Styleables {
  private Styleables() {}

  /**
   * Array to pass to obtainStyledAttributes; the index fields below address the TypedArray it
   * returns.
   */
  public static int[] slideSwitch = R.styleable.SlideSwitch;
  public static int slideSwitchChecked = R.styleable.SlideSwitch_slideSwitchChecked;
  public static int slideSwitchOrientation = R.styleable.SlideSwitch_slideSwitchOrientation;
  public static int slideSwitchTextOn = R.styleable.SlideSwitch_slideSwitchTextOn;
  public static int slideSwitchTextOff = R.styleable.SlideSwitch_slideSwitchTextOff;
  public static int slideSwitchTextColor = R.styleable.SlideSwitch_slideSwitchTextColor;
  public static int slideSwitchBackgroundColor = R.styleable.SlideSwitch_slideSwitchBackgroundColor;
  public static int slideSwitchDrawableOn = R.styleable.SlideSwitch_slideSwitchDrawableOn;
  public static int slideSwitchDrawableOff = R.styleable.SlideSwitch_slideSwitchDrawableOff;
}
