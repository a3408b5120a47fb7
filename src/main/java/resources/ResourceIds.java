package resources;

/**
 * Resource ids of the shared button colours, by name.
 */
public final class ResourceIds {
  private ResourceIds() {}

  public static int sec_btn_enabled_text = R.color.sec_btn_enabled_text;
  public static int sec_btn_disabled_text = R.color.sec_btn_disabled_text;
}
