/*
 * Binds the views of the activity_user_otp layout to typed final fields. inflate creates the view
 * tree, can add it to a parent, and then hands the root to bind. bind looks up each required child
 * by id in a fixed sequence, casts it, and calls the private constructor only after all lookups
 * have returned non-null views. The first lookup that returns null ends the sequence with a
 * NullPointerException carrying the missing id's resource name. The root is held privately and
 * reached through getRoot.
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
 * Instances are immutable, and every public field is non-null once constructed; bind is the only
 * path that builds one.
 */
public final class ActivityUserOtpBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View brandMainLine;

  @NonNull
  public final TextView labelOtpUserAction;

  @NonNull
  public final TextView labelOtpUserField;

  @NonNull
  public final EditText linearErrorPopUpText;

  @NonNull
  public final LinearLayout linearErrorUserOTP;

  @NonNull
  public final LinearLayout linearErrorValidationLogin;

  @NonNull
  public final ImageView loginLibMainScreenHeader;

  @NonNull
  public final Button loginLibRecoveryOTPButton;

  @NonNull
  public final LinearLayout mainLinear;

  @NonNull
  public final TextView mainOtpTitle;

  @NonNull
  public final RelativeLayout mainRelative;

  @NonNull
  public final ScrollView mainScroll;

  @NonNull
  public final EditText otpUserEditText;

  @NonNull
  public final View overlay;

  @NonNull
  public final RelativeLayout relativeProgressBar;

  @NonNull
  public final Button sendCodeButton;

  @NonNull
  public final ImageView triangle0;

  @NonNull
  public final TextView userOTPLabelError;

  @NonNull
  public final ImageView userOtpBackArrow;

  /**
   * Alias of the root: bind assigns the cast root view here instead of looking it up, so this is
   * the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout userOtpFrame;

  @NonNull
  public final SnackBarError userSnackBarError;

  /**
   * Arguments arrive already null-checked by bind; keep this parameter order in step with the
   * constructor call at the end of bind when adding or removing a view.
   */
  private ActivityUserOtpBinding(@NonNull FrameLayout rootView, @NonNull View brandMainLine,
      @NonNull TextView labelOtpUserAction, @NonNull TextView labelOtpUserField,
      @NonNull EditText linearErrorPopUpText, @NonNull LinearLayout linearErrorUserOTP,
      @NonNull LinearLayout linearErrorValidationLogin, @NonNull ImageView loginLibMainScreenHeader,
      @NonNull Button loginLibRecoveryOTPButton, @NonNull LinearLayout mainLinear,
      @NonNull TextView mainOtpTitle, @NonNull RelativeLayout mainRelative,
      @NonNull ScrollView mainScroll, @NonNull EditText otpUserEditText, @NonNull View overlay,
      @NonNull RelativeLayout relativeProgressBar, @NonNull Button sendCodeButton,
      @NonNull ImageView triangle0, @NonNull TextView userOTPLabelError,
      @NonNull ImageView userOtpBackArrow, @NonNull FrameLayout userOtpFrame,
      @NonNull SnackBarError userSnackBarError) {
    this.rootView = rootView;
    this.brandMainLine = brandMainLine;
    this.labelOtpUserAction = labelOtpUserAction;
    this.labelOtpUserField = labelOtpUserField;
    this.linearErrorPopUpText = linearErrorPopUpText;
    this.linearErrorUserOTP = linearErrorUserOTP;
    this.linearErrorValidationLogin = linearErrorValidationLogin;
    this.loginLibMainScreenHeader = loginLibMainScreenHeader;
    this.loginLibRecoveryOTPButton = loginLibRecoveryOTPButton;
    this.mainLinear = mainLinear;
    this.mainOtpTitle = mainOtpTitle;
    this.mainRelative = mainRelative;
    this.mainScroll = mainScroll;
    this.otpUserEditText = otpUserEditText;
    this.overlay = overlay;
    this.relativeProgressBar = relativeProgressBar;
    this.sendCodeButton = sendCodeButton;
    this.triangle0 = triangle0;
    this.userOTPLabelError = userOTPLabelError;
    this.userOtpBackArrow = userOtpBackArrow;
    this.userOtpFrame = userOtpFrame;
    this.userSnackBarError = userSnackBarError;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attaching; the returned root is detached.
   */
  @NonNull
  public static ActivityUserOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent ends in a NullPointerException when addView is
   * called.
   */
  @NonNull
  public static ActivityUserOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the return value is the layout's own root, not the
    // parent; attaching is done by hand below. The parent still supplies layout params for the
    // root.
    View root = inflater.inflate(AppResources.layout.activity_user_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws if the inflated layout lacks any required id, and by then the view may already have
    // been added to parent.
    return bind(root);
  }

  /**
   * The root is cast to FrameLayout without a check, and each found view is cast to its field's
   * class, so a mismatched type surfaces as ClassCastException rather than the missing-view
   * message.
   */
  @NonNull
  public static ActivityUserOtpBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; a break leaves it set to the id that failed.
    int id;
    // Every failed check breaks out of this labeled block, jumping past the return to the error
    // code below. Only the first absent view is reported. For example, if otpUserEditText is
    // missing, brandMainLine through mainScroll have been found, id holds ViewIds.otpUserEditText,
    // and overlay onward are not looked up.
    missingId: {
      id = ViewIds.brand_main_line;
      View brandMainLine = ViewFinder.findChildViewById(rootView, id);
      if (brandMainLine == null) {
        break missingId;
      }

      id = ViewIds.labelOtpUserAction;
      TextView labelOtpUserAction = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (labelOtpUserAction == null) {
        break missingId;
      }

      id = ViewIds.labelOtpUserField;
      TextView labelOtpUserField = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (labelOtpUserField == null) {
        break missingId;
      }

      id = ViewIds.linearErrorPopUpText;
      EditText linearErrorPopUpText = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (linearErrorPopUpText == null) {
        break missingId;
      }

      id = ViewIds.linearErrorUserOTP;
      LinearLayout linearErrorUserOTP = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (linearErrorUserOTP == null) {
        break missingId;
      }

      id = ViewIds.linearErrorValidationLogin;
      LinearLayout linearErrorValidationLogin = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (linearErrorValidationLogin == null) {
        break missingId;
      }

      id = ViewIds.loginLibMainScreenHeader;
      ImageView loginLibMainScreenHeader = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (loginLibMainScreenHeader == null) {
        break missingId;
      }

      id = ViewIds.loginLibRecoveryOTPButton;
      Button loginLibRecoveryOTPButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (loginLibRecoveryOTPButton == null) {
        break missingId;
      }

      id = ViewIds.mainLinear;
      LinearLayout mainLinear = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (mainLinear == null) {
        break missingId;
      }

      id = ViewIds.mainOtpTitle;
      TextView mainOtpTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (mainOtpTitle == null) {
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

      id = ViewIds.otpUserEditText;
      EditText otpUserEditText = (EditText) ViewFinder.findChildViewById(rootView, id);
      if (otpUserEditText == null) {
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

      id = ViewIds.sendCodeButton;
      Button sendCodeButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (sendCodeButton == null) {
        break missingId;
      }

      id = ViewIds.triangle0;
      ImageView triangle0 = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (triangle0 == null) {
        break missingId;
      }

      id = ViewIds.userOTPLabelError;
      TextView userOTPLabelError = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (userOTPLabelError == null) {
        break missingId;
      }

      // The constant is snake_case while the field is camelCase; the lookup follows the constant,
      // so renaming the field alone does not change which view is found.
      id = ViewIds.user_otp_back_arrow;
      ImageView userOtpBackArrow = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (userOtpBackArrow == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, with no null check; id is not reassigned and
      // keeps ViewIds.user_otp_back_arrow.
      FrameLayout userOtpFrame = (FrameLayout) rootView;

      id = ViewIds.userSnackBarError;
      SnackBarError userSnackBarError = (SnackBarError) ViewFinder.findChildViewById(rootView, id);
      if (userSnackBarError == null) {
        break missingId;
      }

      // Only reachable when no lookup above failed.
      return new ActivityUserOtpBinding((FrameLayout) rootView, brandMainLine, labelOtpUserAction,
          labelOtpUserField, linearErrorPopUpText, linearErrorUserOTP, linearErrorValidationLogin,
          loginLibMainScreenHeader, loginLibRecoveryOTPButton, mainLinear, mainOtpTitle,
          mainRelative, mainScroll, otpUserEditText, overlay, relativeProgressBar, sendCodeButton,
          triangle0, userOTPLabelError, userOtpBackArrow, userOtpFrame, userSnackBarError);
    }
    // Looks up the readable resource name for the failed id; an id unknown to these resources
    // makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used for a missing required view, so callers see the failure at
    // bind time rather than when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
