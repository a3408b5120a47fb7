/*
 * Lists layout resource ids under field names for callers that refer to layouts through this
 * class. The class cannot be created and only exposes static fields. The values are read when the
 * class is first loaded.
 */
package app.res;

/**
 * Resource ids of the app's layouts, by name.
 */
public final class LayoutIdRegistry {
  /**
   * The private constructor leaves the static fields as the only way to use this class.
   */
  private LayoutIdRegistry() {}

  /**
   * Each field is static and not final, so it can be reassigned at runtime, and a new value is
   * seen by every later reader.
   */
  public static int actionPanel = R.layout.action_panel;
  public static int action_card = R.layout.action_card;
  public static int activityDarkBase = R.layout.activity_dark_base;
  public static int animated_card = R.layout.animated_card;
  public static int appCompatTextLayout = R.layout.app_compat_text_layout;
  public static int badge_item = R.layout.badge_item;
  public static int banner = R.layout.banner;
  public static int buttonImageLayout = R.layout.button_image_layout;
  public static int calendar_screen = R.layout.calendar_screen;
  public static int cardHeader = R.layout.card_header;
  public static int cardLayout = R.layout.card_layout;
  /**
   * Field names mix camel case and snake case. Callers must use the field name exactly as written,
   * not the name of the layout resource.
   */
  public static int composeHostLayout = R.layout.compose_host_layout;
  public static int composeLayout = R.layout.compose_layout;
  public static int coordinator_screen = R.layout.coordinator_screen;
  public static int detail_screen = R.layout.detail_screen;
  public static int editTextLayout = R.layout.edit_text_layout;
  public static int filterItem = R.layout.filter_item;
  public static int frameLayout = R.layout.frame_layout;
  public static int guidelineLayout = R.layout.guideline_layout;
  public static int imageTextItem = R.layout.image_text_item;
  public static int imageTextLayout = R.layout.image_text_layout;
  public static int labelIcon = R.layout.label_icon;
  public static int lightHeader = R.layout.light_header;
  public static int listingHeader = R.layout.listing_header;
  public static int lottieComposeLayout = R.layout.lottie_compose_layout;
  /**
   * A field name does not have to match its layout: mainActivity points to the activity_main
   * layout.
   */
  public static int mainActivity = R.layout.activity_main;
  public static int mediumHeader = R.layout.medium_header;
  public static int options_screen = R.layout.options_screen;
  public static int profileForm = R.layout.profile_form;
  public static int radioOptions = R.layout.radio_options;
  public static int scrollLayout = R.layout.scroll_layout;
  public static int selection_filter_screen = R.layout.selection_filter_screen;
  public static int socialFooter = R.layout.social_footer;
  public static int text_scroll_screen = R.layout.text_scroll_screen;
  public static int thumbnailRow = R.layout.thumbnail_row;
  public static int verazError = R.layout.veraz_error;
  public static int viewBaseLoader = R.layout.view_base_loader;
  public static int viewErrorAction = R.layout.view_error_action;
  public static int viewFullScreenError = R.layout.view_full_screen_error;
  public static int viewSessionError = R.layout.view_session_error;
  /**
   * Adding a layout here needs both the layout resource and a new field; a field whose layout is
   * missing does not compile.
   */
  public static int webPage = R.layout.web_page;
}
