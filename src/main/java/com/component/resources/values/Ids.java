package com.component.resources.values;

import app.res.R;

/**
 * Resource ids of the slide switch's views and the pull-to-refresh scroll view, by name.
 */
public final class Ids {
  private Ids() {}

  public static int switchContainer = R.id.slide_switch_container;
  public static int switchLeftPanel = R.id.slide_switch_left_panel;
  public static int switchRightPanel = R.id.slide_switch_right_panel;
  public static int switchButton = R.id.slide_switch_button;
  public static int scrollView = R.id.scrollView;
}
