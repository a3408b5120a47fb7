/*
 * Gathers drawable resource ids in public static fields so that Java and Kotlin callers can pick
 * an icon by its role. The fields hold only ids; nothing here loads or draws a drawable. The
 * private constructor keeps the class from being instantiated.
 */
package ui;

/**
 * Drawable ids of the app's status, brand and control icons, by role.
 */
public final class Colors {
  private Colors() {}

  /**
   * Each field takes its id when the class is first initialized, and every later read returns that
   * stored value.
   */
  public static int CAROUSEL_BACKGROUND = R.drawable.CAROUSEL_BACKGROUND;
  public static int INDICATOR_SELECTED = R.drawable.INDICATOR_SELECTED;
  public static int actionIcon = R.drawable.actionIcon;
  public static int backIcon = R.drawable.backIcon;
  public static int brandLogoColored = R.drawable.brandLogoColored;
  public static int brandLogoWhite = R.drawable.brandLogoWhite;
  public static int contactPlaceholder = R.drawable.contactPlaceholder;
  public static int defaultFooterIcon = R.drawable.defaultFooterIcon;
  public static int editTextIcon = R.drawable.editTextIcon;
  public static int emphasis = R.drawable.emphasis;
  public static int emptyStateIcon = R.drawable.emptyStateIcon;
  /**
   * error, errorIcon and icError each name their own resource, so they are three ids that can
   * point to different drawables.
   */
  public static int error = R.drawable.error;
  public static int errorIcon = R.drawable.errorIcon;
  public static int home = R.drawable.home;
  public static int icError = R.drawable.icError;
  public static int info = R.drawable.info;
  public static int infoIcon = R.drawable.infoIcon;
  public static int mobile = R.drawable.mobile;
  public static int navigationIcon = R.drawable.navigationIcon;
  public static int onboardingBackground = R.drawable.onboardingBackground;
  public static int passwordHiddenIcon = R.drawable.passwordHiddenIcon;
  public static int passwordVisibleIcon = R.drawable.passwordVisibleIcon;
  public static int roaming = R.drawable.roaming;
  /**
   * selectedIndicator is separate from INDICATOR_SELECTED: each field names its own resource, so
   * the two ids can differ.
   */
  public static int selectedIndicator = R.drawable.selectedIndicator;
  public static int snackBarIcon = R.drawable.snackBarIcon;
  public static int standard = R.drawable.standard;
  public static int statusActive = R.drawable.statusActive;
  public static int statusReduced = R.drawable.statusReduced;
  public static int statusSuspended = R.drawable.statusSuspended;
  public static int success = R.drawable.success;
  public static int successIcon = R.drawable.successIcon;
  public static int topBarIcon = R.drawable.topBarIcon;
  public static int warning = R.drawable.warning;
  public static int warningIcon = R.drawable.warningIcon;
}
