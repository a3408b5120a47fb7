/*
 * Binds the views of the key-change screen layout to typed final fields so callers reach each
 * widget without repeated lookups. inflate inflates the layout, can add it to a parent, and then
 * passes the root to bind. bind looks up every required child by id, casts it, and passes all of
 * them to the private constructor. It stops at the first id whose lookup returns null and throws a
 * NullPointerException naming that id, so a binding object exists only when every field was found.
 * The root view is held privately and exposed through getRoot.
 */
package ar.com.zalvafen.login.databinding;

import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ar.com.zalvafen.login.AppResources;
import ar.com.zalvafen.login.AppResources.ViewIds;
import ar.com.zalvafen.login.utils.SnackBarError;

/**
 * Every field is assigned once and declared non-null; bind enforces that by never constructing an
 * instance while any lookup has come back null.
 */
public final class ActivityUserKeychangeBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View brandMainLine;

  @NonNull
  public final Button keychangeSendCodeButton;

  @NonNull
  public final EditText keychangeUserEditText;

  @NonNull
  public final TextView labelKeyChangeUserAction;

  @NonNull
  public final TextView labelUserField;

  @NonNull
  public final LinearLayout linearErrorUserKeychange;

  @NonNull
  public final LinearLayout linearErrorValidationLogin;

  @NonNull
  public final EditText loginInputError;

  @NonNull
  public final ImageView loginLibMainScreenHeader;

  @NonNull
  public final Button loginLibRecoveryKeychangeButton;

  @NonNull
  public final LinearLayout mainLinear;

  @NonNull
  public final RelativeLayout mainRelative;

  @NonNull
  public final ScrollView mainScroll;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final View overlay;

  @NonNull
  public final RelativeLayout relativeProgressBar;

  @NonNull
  public final ImageView triangle0;

  @NonNull
  public final TextView userKeychangeLabelError;

  /**
   * Not looked up by id: bind stores the root view itself here, so this field and getRoot() return
   * the same FrameLayout.
   */
  @NonNull
  public final FrameLayout userOtpFrame;

  @NonNull
  public final SnackBarError userSnackBarError;

  /**
   * Private so that instances come only from bind, after its null checks; the parameter order must
   * match the argument order of the call at the end of bind.
   */
  private ActivityUserKeychangeBinding(@NonNull FrameLayout rootView, @NonNull View brandMainLine,
      @NonNull Button keychangeSendCodeButton, @NonNull EditText keychangeUserEditText,
      @NonNull TextView labelKeyChangeUserAction, @NonNull TextView labelUserField,
      @NonNull LinearLayout linearErrorUserKeychange, @NonNull LinearLayout linearErrorValidationLogin,
      @NonNull EditText loginInputError, @NonNull ImageView loginLibMainScreenHeader,
      @NonNull Button loginLibRecoveryKeychangeButton, @NonNull LinearLayout mainLinear,
      @NonNull RelativeLayout mainRelative, @NonNull ScrollView mainScroll,
      @NonNull TextView mainTitle, @NonNull View overlay,
      @NonNull RelativeLayout relativeProgressBar, @NonNull ImageView triangle0,
      @NonNull TextView userKeychangeLabelError, @NonNull FrameLayout userOtpFrame,
      @NonNull SnackBarError userSnackBarError) {
    this.rootView = rootView;
    this.brandMainLine = brandMainLine;
    this.keychangeSendCodeButton = keychangeSendCodeButton;
    this.keychangeUserEditText = keychangeUserEditText;
    this.labelKeyChangeUserAction = labelKeyChangeUserAction;
    this.labelUserField = labelUserField;
    this.linearErrorUserKeychange = linearErrorUserKeychange;
    this.linearErrorValidationLogin = linearErrorValidationLogin;
    this.loginInputError = loginInputError;
    this.loginLibMainScreenHeader = loginLibMainScreenHeader;
    this.loginLibRecoveryKeychangeButton = loginLibRecoveryKeychangeButton;
    this.mainLinear = mainLinear;
    this.mainRelative = mainRelative;
    this.mainScroll = mainScroll;
    this.mainTitle = mainTitle;
    this.overlay = overlay;
    this.relativeProgressBar = relativeProgressBar;
    this.triangle0 = triangle0;
    this.userKeychangeLabelError = userKeychangeLabelError;
    this.userOtpFrame = userOtpFrame;
    this.userSnackBarError = userSnackBarError;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached and gets no parent-derived layout
   * params.
   */
  @NonNull
  public static ActivityUserKeychangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static ActivityUserKeychangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root rather than the
    // parent, which is what bind needs; the parent still lets the inflater build matching layout
    // params.
    View root = inflater.inflate(AppResources.layout.activity_user_keychange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, since it is cast without a check. Each lookup is also cast to
   * its field type, so an id found on the wrong widget class throws ClassCastException rather than
   * the missing-view error.
   */
  @NonNull
  public static ActivityUserKeychangeBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the id that was not found.
    int id;
    // Labeled block used as a jump target: a failed lookup breaks out of it, skipping the return
    // and falling through to the throw. Lookups stop at the first miss, so only one id is reported
    // per call. For example, if keychangeUserEditText is absent, id is
    // ViewIds.keychangeUserEditText and the ids after it are never checked.
    missingId: {
      id = ViewIds.brand_main_line;
      View brandMainLine = ViewFinder.findChildViewById(rootView, id);
      if (brandMainLine == null) {
        break missingId;
      }

      id = ViewIds.keychangeSendCodeButton;
      Button keychangeSendCodeButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (keychangeSendCodeButton == null) {
        break missingId;
      }

      id = ViewIds.keychangeUserEditText;
      EditText keychangeUserEditText = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (keychangeUserEditText == null) {
        break missingId;
      }

      id = ViewIds.labelKeyChangeUserAction;
      TextView labelKeyChangeUserAction = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (labelKeyChangeUserAction == null) {
        break missingId;
      }

      id = ViewIds.labelUserField;
      TextView labelUserField = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (labelUserField == null) {
        break missingId;
      }

      id = ViewIds.linearErrorUserKeychange;
      LinearLayout linearErrorUserKeychange = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (linearErrorUserKeychange == null) {
        break missingId;
      }

      id = ViewIds.linearErrorValidationLogin;
      LinearLayout linearErrorValidationLogin = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (linearErrorValidationLogin == null) {
        break missingId;
      }

      id = ViewIds.loginInputError;
      EditText loginInputError = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (loginInputError == null) {
        break missingId;
      }

      id = ViewIds.loginLibMainScreenHeader;
      ImageView loginLibMainScreenHeader = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (loginLibMainScreenHeader == null) {
        break missingId;
      }

      id = ViewIds.loginLibRecoveryKeychangeButton;
      Button loginLibRecoveryKeychangeButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (loginLibRecoveryKeychangeButton == null) {
        break missingId;
      }

      id = ViewIds.mainLinear;
      LinearLayout mainLinear = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (mainLinear == null) {
        break missingId;
      }

      id = ViewIds.mainRelative;
      RelativeLayout mainRelative = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (mainRelative == null) {
        break missingId;
      }

      id = ViewIds.mainScroll;
      ScrollView mainScroll = (ScrollView) ViewFinder.findChildViewById(rootView, id);
      if (mainScroll == null) {
        break missingId;
      }

      id = ViewIds.mainTitle;
      TextView mainTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = ViewIds.overlay;
      View overlay = ViewFinder.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = ViewIds.relativeProgressBar;
      RelativeLayout relativeProgressBar = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (relativeProgressBar == null) {
        break missingId;
      }

      id = ViewIds.triangle0;
      ImageView triangle0 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (triangle0 == null) {
        break missingId;
      }

      id = ViewIds.userKeychangeLabelError;
      TextView userKeychangeLabelError = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (userKeychangeLabelError == null) {
        break missingId;
      }

      // No lookup or null check here; id is left unchanged and still holds
      // userKeychangeLabelError's id.
      FrameLayout userOtpFrame = (FrameLayout) rootView;

      id = ViewIds.userSnackBarError;
      SnackBarError userSnackBarError = (SnackBarError) ViewFinder.findChildViewById(rootView, id);
      if (userSnackBarError == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a non-null view.
      return new ActivityUserKeychangeBinding((FrameLayout) rootView, brandMainLine,
          keychangeSendCodeButton, keychangeUserEditText, labelKeyChangeUserAction, labelUserField,
          linearErrorUserKeychange, linearErrorValidationLogin, loginInputError,
          loginLibMainScreenHeader, loginLibRecoveryKeychangeButton, mainLinear, mainRelative,
          mainScroll, mainTitle, overlay, relativeProgressBar, triangle0, userKeychangeLabelError,
          userOtpFrame, userSnackBarError);
    }
    // Turns the numeric id into its resource name so the message names the view instead of a raw
    // integer; getResourceName throws Resources.NotFoundException if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown at bind time, so a layout lacking a required view fails immediately instead of on
    // first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
