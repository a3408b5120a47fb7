/*
 * Gives the sign-in library's code a fixed table of resource ids, each constant copied from the
 * matching R field when its nested class is first loaded. The nested classes follow R's own inner
 * classes by name (color, drawable, layout, menu, string, styleable), except that R.id entries sit
 * under ViewIds. Callers read AppResources.layout.x where they would read R.layout.x. The values
 * are the same ints, so any API that takes a resource id takes these.
 */
package ar.com.zalvafen.login;

/**
 * The sign-in library's resource ids by type (view ids under ViewIds), as the app's R holds them.
 */
public final class AppResources {
  /**
   * Only static constants live here, so the private constructor stops anyone from making an
   * instance; each nested class repeats the pattern.
   */
  private AppResources() {}

  /**
   * These are color resource ids, not color values. Pass them through ContextCompat.getColor or
   * Resources.getColor before using them as a paint or text color, or the view gets the id itself
   * as an ARGB number.
   */
  public static final class color {
    private color() {}
    public static final int main_edit_text_stroke_on_focus = R.color.main_edit_text_stroke_on_focus;
    public static final int shape_error_password = R.color.shape_error_password;
  }

  /**
   * Drawable resource ids: a view takes them directly through setImageResource or
   * setBackgroundResource, or a Drawable comes from ContextCompat.getDrawable.
   */
  public static final class drawable {
    private drawable() {}
    public static final int ic_action_back = R.drawable.ic_action_back;
    public static final int ic_info = R.drawable.ic_info;
    public static final int selector_main_edit_text = R.drawable.selector_main_edit_text;
    public static final int shape_edittext_error = R.drawable.shape_edittext_error;
  }

  /**
   * Holds what R keeps under id. Each name must match an R.id field exactly, spelling and case
   * included, or this class no longer compiles.
   */
  public static final class ViewIds {
    private ViewIds() {}
    public static final int action_back = R.id.action_back;
    /**
     * Like every R.id value, these action ids are plain ints, so the compiler cannot tell when one
     * is passed to the wrong API or screen.
     */
    public static final int action_mobileRegistrySendSmsFragment_to_loaderSpinnerSmsCodeActivity = R.id.action_mobileRegistrySendSmsFragment_to_loaderSpinnerSmsCodeActivity;
    public static final int action_mobileRegistrySendSmsFragment_to_passwordRegistryFragment = R.id.action_mobileRegistrySendSmsFragment_to_passwordRegistryFragment;
    public static final int action_mobileRegistrySendSmsFragment_to_smsCodeStepFragment = R.id.action_mobileRegistrySendSmsFragment_to_smsCodeStepFragment;
    public static final int action_smsCodeStepFragment_to_loaderSpinnerSmsCodeActivity = R.id.action_smsCodeStepFragment_to_loaderSpinnerSmsCodeActivity;
    public static final int action_smsCodeStepFragment_to_passwordRegistryFragment = R.id.action_smsCodeStepFragment_to_passwordRegistryFragment;
    public static final int backToTopButton = R.id.backToTopButton;
    public static final int baseScroll = R.id.baseScroll;
    public static final int brand_main_line = R.id.brand_main_line;
    public static final int cardPopup = R.id.cardPopup;
    public static final int catitGroup = R.id.catitGroup;
    public static final int checkTermsText = R.id.checkTermsText;
    public static final int container = R.id.container;
    public static final int crossClosePopup = R.id.crossClosePopup;
    public static final int descriptionText = R.id.descriptionText;
    public static final int descriptionTextRedirect = R.id.descriptionTextRedirect;
    public static final int editTextEmailPassword = R.id.editTextEmailPassword;
    public static final int editTextErrorCodeMessage = R.id.editTextErrorCodeMessage;
    public static final int editTextPassword = R.id.editTextPassword;
    public static final int editTextRepeatEmailPassword = R.id.editTextRepeatEmailPassword;
    public static final int editTextRepeatPassword = R.id.editTextRepeatPassword;
    public static final int emailButton = R.id.emailButton;
    public static final int errorAcceptButton = R.id.errorAcceptButton;
    public static final int errorDescription = R.id.errorDescription;
    public static final int errorEmailSnackPass = R.id.errorEmailSnackPass;
    public static final int errorSnackPass = R.id.errorSnackPass;
    public static final int errorSubTitle = R.id.errorSubTitle;
    public static final int errorText = R.id.errorText;
    public static final int errorTextView = R.id.errorTextView;
    public static final int errorTitle = R.id.errorTitle;
    public static final int guideline = R.id.guideline;
    /**
     * The five imageEmailPassValidation ids share their suffixes (Consecutive, ContainsCharts,
     * Lenght, Repeat, Space) with the five labelEmailPassValidation ids further down, so each
     * image id has a label id with the same suffix.
     */
    public static final int imageEmailPassValidationConsecutive = R.id.imageEmailPassValidationConsecutive;
    public static final int imageEmailPassValidationContainsCharts = R.id.imageEmailPassValidationContainsCharts;
    public static final int imageEmailPassValidationLenght = R.id.imageEmailPassValidationLenght;
    public static final int imageEmailPassValidationRepeat = R.id.imageEmailPassValidationRepeat;
    public static final int imageEmailPassValidationSpace = R.id.imageEmailPassValidationSpace;
    public static final int imageSuccess = R.id.imageSuccess;
    public static final int infoImageView = R.id.infoImageView;
    /**
     * keyChangeErrorScreenButton and keychangeErrorScreenButton differ only in case, as do
     * keyChangeErrorTextDescription and keychangeErrorTextDescription. Java names are
     * case-sensitive, so each is a separate R.id field, and swapping one for the other gives a
     * different id.
     */
    public static final int keyChangeErrorScreenButton = R.id.keyChangeErrorScreenButton;
    public static final int keyChangeErrorTextDescription = R.id.keyChangeErrorTextDescription;
    public static final int keychangeEmailPassLabelError = R.id.keychangeEmailPassLabelError;
    public static final int keychangeErrorScreenButton = R.id.keychangeErrorScreenButton;
    public static final int keychangeErrorTextDescription = R.id.keychangeErrorTextDescription;
    public static final int keychangeErrorTitleDescription = R.id.keychangeErrorTitleDescription;
    public static final int keychangeLinePassLabelError = R.id.keychangeLinePassLabelError;
    public static final int keychangeNumberPassConditionsLabelError = R.id.keychangeNumberPassConditionsLabelError;
    public static final int keychangeNumberPassMatchLabelError = R.id.keychangeNumberPassMatchLabelError;
    public static final int keychangeOtpButton = R.id.keychangeOtpButton;
    public static final int keychangeOtpFrame = R.id.keychangeOtpFrame;
    public static final int keychangePassLabelError = R.id.keychangePassLabelError;
    public static final int keychangePassMatchLabelError = R.id.keychangePassMatchLabelError;
    public static final int keychangeResendButton = R.id.keychangeResendButton;
    public static final int keychangeSendCodeButton = R.id.keychangeSendCodeButton;
    public static final int keychangeUserEditText = R.id.keychangeUserEditText;
    public static final int labelEmailPassValidationConsecutive = R.id.labelEmailPassValidationConsecutive;
    public static final int labelEmailPassValidationContainsCharts = R.id.labelEmailPassValidationContainsCharts;
    public static final int labelEmailPassValidationLenght = R.id.labelEmailPassValidationLenght;
    public static final int labelEmailPassValidationRepeat = R.id.labelEmailPassValidationRepeat;
    public static final int labelEmailPassValidationSpace = R.id.labelEmailPassValidationSpace;
    /**
     * The same case-only pairing holds here for labelKeyChangeUserAction and
     * labelKeychangeUserAction, and just below for labelOTPUserAction and labelOtpUserAction.
     */
    public static final int labelKeyChangeUserAction = R.id.labelKeyChangeUserAction;
    public static final int labelKeychangeUserAction = R.id.labelKeychangeUserAction;
    public static final int labelOTPUserAction = R.id.labelOTPUserAction;
    public static final int labelOtpUserAction = R.id.labelOtpUserAction;
    public static final int labelOtpUserField = R.id.labelOtpUserField;
    public static final int labelPassValidationConsecutive = R.id.labelPassValidationConsecutive;
    public static final int labelPassValidationLastNumber = R.id.labelPassValidationLastNumber;
    public static final int labelPassValidationLength = R.id.labelPassValidationLength;
    public static final int labelPassValidationRepeat = R.id.labelPassValidationRepeat;
    public static final int labelUserAction = R.id.labelUserAction;
    public static final int labelUserField = R.id.labelUserField;
    public static final int linearErrorOTPCode = R.id.linearErrorOTPCode;
    public static final int linearErrorPopUpText = R.id.linearErrorPopUpText;
    public static final int linearErrorUserKeychange = R.id.linearErrorUserKeychange;
    public static final int linearErrorUserOTP = R.id.linearErrorUserOTP;
    public static final int linearErrorUserRegistry = R.id.linearErrorUserRegistry;
    public static final int linearErrorValidationLogin = R.id.linearErrorValidationLogin;
    public static final int linearErrorValidationSms = R.id.linearErrorValidationSms;
    public static final int loginInputError = R.id.loginInputError;
    public static final int loginLibMainScreenHeader = R.id.loginLibMainScreenHeader;
    public static final int loginLibRecoveryKeychangeButton = R.id.loginLibRecoveryKeychangeButton;
    public static final int loginLibRecoveryOTPButton = R.id.loginLibRecoveryOTPButton;
    public static final int loginSmsButton = R.id.loginSmsButton;
    public static final int mainLinear = R.id.mainLinear;
    public static final int mainOtpTitle = R.id.mainOtpTitle;
    public static final int mainRelative = R.id.mainRelative;
    public static final int mainScroll = R.id.mainScroll;
    public static final int mainTitle = R.id.mainTitle;
    public static final int mobileLineButton = R.id.mobileLineButton;
    public static final int mobileNumberUserEditText = R.id.mobileNumberUserEditText;
    public static final int otpResendButton = R.id.otpResendButton;
    public static final int otpUserEditText = R.id.otpUserEditText;
    public static final int overlay = R.id.overlay;
    public static final int pagerContent = R.id.pagerContent;
    public static final int pagerCurrentStep = R.id.pagerCurrentStep;
    public static final int pagerHeader = R.id.pagerHeader;
    public static final int pagerNavigationCustomView = R.id.pagerNavigationCustomView;
    public static final int pagerProgress = R.id.pagerProgress;
    public static final int pagerProgressContent = R.id.pagerProgressContent;
    public static final int pagerTotalSteps = R.id.pagerTotalSteps;
    /**
     * Four image ids and five label ids follow. The label group has a bare passDefinitionLabel
     * besides four suffixed ones, and its suffixes differ from the image ones: DefaultPin,
     * ConsecutiveNumb and RepeatedNumb against Pin, Consecutive and Repeat.
     */
    public static final int passDefinitionImageConsecutive = R.id.passDefinitionImageConsecutive;
    public static final int passDefinitionImageLenght = R.id.passDefinitionImageLenght;
    public static final int passDefinitionImagePin = R.id.passDefinitionImagePin;
    public static final int passDefinitionImageRepeat = R.id.passDefinitionImageRepeat;
    public static final int passDefinitionLabel = R.id.passDefinitionLabel;
    public static final int passDefinitionLabelConsecutiveNumb = R.id.passDefinitionLabelConsecutiveNumb;
    public static final int passDefinitionLabelDefaultPin = R.id.passDefinitionLabelDefaultPin;
    public static final int passDefinitionLabelLenght = R.id.passDefinitionLabelLenght;
    public static final int passDefinitionLabelRepeatedNumb = R.id.passDefinitionLabelRepeatedNumb;
    /**
     * Six numbered ids follow. R makes no promise that their values are consecutive, so code that
     * reaches them by position should keep its own array of these six constants rather than add an
     * offset to the first.
     */
    public static final int passKeychangeEditText1 = R.id.passKeychangeEditText1;
    public static final int passKeychangeEditText2 = R.id.passKeychangeEditText2;
    public static final int passKeychangeEditText3 = R.id.passKeychangeEditText3;
    public static final int passKeychangeEditText4 = R.id.passKeychangeEditText4;
    public static final int passKeychangeEditText5 = R.id.passKeychangeEditText5;
    public static final int passKeychangeEditText6 = R.id.passKeychangeEditText6;
    /**
     * The same holds for this second run of six numbered ids.
     */
    public static final int passOTPEditText1 = R.id.passOTPEditText1;
    public static final int passOTPEditText2 = R.id.passOTPEditText2;
    public static final int passOTPEditText3 = R.id.passOTPEditText3;
    public static final int passOTPEditText4 = R.id.passOTPEditText4;
    public static final int passOTPEditText5 = R.id.passOTPEditText5;
    public static final int passOTPEditText6 = R.id.passOTPEditText6;
    public static final int passOTPSnackBarError = R.id.passOTPSnackBarError;
    public static final int passOtpFrame = R.id.passOtpFrame;
    public static final int passwordLabelError = R.id.passwordLabelError;
    public static final int popUpSubtitleTextView = R.id.popUpSubtitleTextView;
    public static final int popUpTitleTextView = R.id.popUpTitleTextView;
    public static final int primaryButton = R.id.primaryButton;
    public static final int progressBar = R.id.progressBar;
    public static final int redirectProgressBar = R.id.redirectProgressBar;
    public static final int registryCheckHeader = R.id.registryCheckHeader;
    public static final int registryProgressBar = R.id.registryProgressBar;
    /**
     * Spelled exactly as the R.id field is, so renaming it on only one side breaks the build.
     */
    public static final int registrySucccessHeader = R.id.registrySucccessHeader;
    public static final int relativeEmailProgressBar = R.id.relativeEmailProgressBar;
    public static final int relativeProgressBar = R.id.relativeProgressBar;
    public static final int relativeProgressBarPassOTP = R.id.relativeProgressBarPassOTP;
    public static final int saveEmailPassButton = R.id.saveEmailPassButton;
    public static final int savePassButton = R.id.savePassButton;
    public static final int secondaryButton = R.id.secondaryButton;
    public static final int sendCodeButton = R.id.sendCodeButton;
    public static final int subLinkToPopup = R.id.subLinkToPopup;
    public static final int termsCheckBox = R.id.termsCheckBox;
    /**
     * Short names such as text, textTwo, container and overlay are R.id fields like any other. A
     * layout elsewhere in the app that uses the same name shares the same id value, because ids
     * merge by name into one R.id.
     */
    public static final int text = R.id.text;
    public static final int textDescription = R.id.textDescription;
    public static final int textPasswordLayout = R.id.textPasswordLayout;
    public static final int textRepeatPasswordLayout = R.id.textRepeatPasswordLayout;
    public static final int textTwo = R.id.textTwo;
    public static final int titleText = R.id.titleText;
    public static final int toolbar = R.id.toolbar;
    public static final int triangle0 = R.id.triangle0;
    public static final int tvTitle = R.id.tvTitle;
    public static final int unsuccessImage = R.id.unsuccessImage;
    public static final int userKeychangeLabelError = R.id.userKeychangeLabelError;
    public static final int userOTPLabelError = R.id.userOTPLabelError;
    public static final int userOtpFrame = R.id.userOtpFrame;
    public static final int userSnackBarError = R.id.userSnackBarError;
    public static final int user_otp_back_arrow = R.id.user_otp_back_arrow;
    public static final int warningIconErrorScreen = R.id.warningIconErrorScreen;
    public static final int warningImageView = R.id.warningImageView;
  }

  /**
   * Layout resource ids, for setContentView or a LayoutInflater; because they are plain ints like
   * the other groups, a layout id passed where a view id is expected still compiles.
   */
  public static final class layout {
    private layout() {}
    public static final int activity_auth_error = R.layout.activity_auth_error;
    public static final int activity_broadcast_success_registry = R.layout.activity_broadcast_success_registry;
    public static final int activity_corner_case = R.layout.activity_corner_case;
    public static final int activity_error_five_sms = R.layout.activity_error_five_sms;
    public static final int activity_generic_error = R.layout.activity_generic_error;
    public static final int activity_keychange_email_pass = R.layout.activity_keychange_email_pass;
    public static final int activity_keychange_error = R.layout.activity_keychange_error;
    public static final int activity_keychange_line_number_pass = R.layout.activity_keychange_line_number_pass;
    public static final int activity_keychange_on_success = R.layout.activity_keychange_on_success;
    public static final int activity_keychange_otp = R.layout.activity_keychange_otp;
    public static final int activity_loader_spinner_sms_code = R.layout.activity_loader_spinner_sms_code;
    public static final int activity_mobile_register = R.layout.activity_mobile_register;
    public static final int activity_pass_otp = R.layout.activity_pass_otp;
    public static final int activity_register = R.layout.activity_register;
    public static final int activity_user_keychange = R.layout.activity_user_keychange;
    public static final int activity_user_otp = R.layout.activity_user_otp;
    public static final int layout_pager_navigation_view = R.layout.layout_pager_navigation_view;
    public static final int layout_pager_view = R.layout.layout_pager_view;
    public static final int layout_popup_registrer = R.layout.layout_popup_registrer;
    public static final int layout_registry_password_step = R.layout.layout_registry_password_step;
    public static final int layout_send_sms_step = R.layout.layout_send_sms_step;
    public static final int layout_sms_code_step = R.layout.layout_sms_code_step;
    public static final int main_toolbar_layout = R.layout.main_toolbar_layout;
    public static final int snack_bar_error_layout = R.layout.snack_bar_error_layout;
  }

  /**
   * The only menu resource, inflated through a MenuInflater or set on a Toolbar with inflateMenu.
   */
  public static final class menu {
    private menu() {}
    public static final int main_toolbar_menu = R.menu.main_toolbar_menu;
  }

  /**
   * String resource ids. The text comes from Context.getString or Resources.getString, and the
   * getString overload that takes format arguments fills any placeholders a string has.
   */
  public static final class string {
    private string() {}
    /**
     * Names as short as code, mail and sms are ordinary R.string fields; an app resource with the
     * same name replaces the library's text at build time, since non-namespaced resources merge by
     * name.
     */
    public static final int code = R.string.code;
    public static final int continue_button_step_two = R.string.continue_button_step_two;
    public static final int error_low_recaptcha_score_text = R.string.error_low_recaptcha_score_text;
    public static final int forgerock_auth_service = R.string.forgerock_auth_service;
    public static final int forgerock_auth_service_otp = R.string.forgerock_auth_service_otp;
    /**
     * Several entries come as a plain name and a name with _uy in it, such as
     * keychange_error_text_description and keychange_error_text_uy_description. Each is its own
     * R.string field with its own text.
     */
    public static final int keychange_error_screen_uy_button = R.string.keychange_error_screen_uy_button;
    public static final int keychange_error_text_description = R.string.keychange_error_text_description;
    public static final int keychange_error_text_uy_description = R.string.keychange_error_text_uy_description;
    public static final int keychange_error_title_description = R.string.keychange_error_title_description;
    public static final int keychange_error_title_uy_description = R.string.keychange_error_title_uy_description;
    public static final int keychange_success_screen_button = R.string.keychange_success_screen_button;
    public static final int keychange_user_title = R.string.keychange_user_title;
    public static final int mail = R.string.mail;
    public static final int pass_otp_email_action_label = R.string.pass_otp_email_action_label;
    public static final int pass_otp_expired_code = R.string.pass_otp_expired_code;
    public static final int pass_otp_invalid_code = R.string.pass_otp_invalid_code;
    public static final int pass_otp_sms_action_label = R.string.pass_otp_sms_action_label;
    public static final int resend_sms_countdown_label = R.string.resend_sms_countdown_label;
    public static final int resend_sms_label = R.string.resend_sms_label;
    public static final int retry_button_step_two = R.string.retry_button_step_two;
    public static final int sms = R.string.sms;
    public static final int snackbar_error_description = R.string.snackbar_error_description;
    public static final int snackbar_error_title = R.string.snackbar_error_title;
    public static final int user_input_error_uy_label = R.string.user_input_error_uy_label;
    public static final int user_name_label = R.string.user_name_label;
    public static final int user_name_uy_hint = R.string.user_name_uy_hint;
    public static final int user_name_uy_label = R.string.user_name_uy_label;
    public static final int user_otp_action_label = R.string.user_otp_action_label;
    public static final int user_otp_uy_subtitle = R.string.user_otp_uy_subtitle;
    public static final int user_otp_uy_title = R.string.user_otp_uy_title;
    public static final int user_server_error_label = R.string.user_server_error_label;
    public static final int user_server_error_uy_label = R.string.user_server_error_uy_label;
  }

  /**
   * Styleable entries follow Android's attribute convention: the int[] lists attribute ids for
   * obtainStyledAttributes, and each SnackBarError_ int is an index into the TypedArray it
   * returns.
   */
  public static final class styleable {
    private styleable() {}
    /**
     * Only the array reference is copied, so this field and R.styleable.SnackBarError are one
     * array. final fixes the reference but not its elements, so writing into it changes what R
     * hands every other caller.
     */
    public static final int[] SnackBarError = R.styleable.SnackBarError;
    /**
     * Use these indexes with the TypedArray obtained from the SnackBarError array, e.g.
     * getString(SnackBarError_snackBarErrorTitle); on an array from another styleable the same
     * index names a different attribute.
     */
    public static final int SnackBarError_snackBarErrorDescription = R.styleable.SnackBarError_snackBarErrorDescription;
    public static final int SnackBarError_snackBarErrorTitle = R.styleable.SnackBarError_snackBarErrorTitle;
  }
}
