/*
 * Binds the activity_pass_otp layout, rooted at a FrameLayout, to twenty-one typed final fields:
 * six numbered EditText fields, an error-code area, two buttons, titles, nested layout containers,
 * an overlay, a progress container and a SnackBarError view. inflate creates the tree and forwards
 * its root to bind, and bind may also be used on a root inflated elsewhere. bind searches twenty
 * children by id in declaration order and takes one field from the root itself. It returns a
 * binding only when all twenty were found; any absent id ends the search and raises a
 * NullPointerException naming it.
 */
package ar.com.zalvafen.login.databinding;

import androidx.viewbinding.ViewBindings;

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
import ar.com.zalvafen.login.utils.SnackBarError;

public final class ActivityPassOtpBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View brandMainLine;

  @NonNull
  public final EditText editTextErrorCodeMessage;

  @NonNull
  public final TextView labelOTPUserAction;

  @NonNull
  public final LinearLayout linearErrorOTPCode;

  @NonNull
  public final ImageView loginLibMainScreenHeader;

  @NonNull
  public final Button loginSmsButton;

  @NonNull
  public final LinearLayout mainLinear;

  @NonNull
  public final RelativeLayout mainRelative;

  @NonNull
  public final ScrollView mainScroll;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final Button otpResendButton;

  @NonNull
  public final View overlay;

  /**
   * The six passOTPEditText fields are separate lookups checked in order 1 to 6, so a layout
   * lacking box 4 and box 6 reports box 4, the first one reached.
   */
  @NonNull
  public final EditText passOTPEditText1;

  @NonNull
  public final EditText passOTPEditText2;

  @NonNull
  public final EditText passOTPEditText3;

  @NonNull
  public final EditText passOTPEditText4;

  @NonNull
  public final EditText passOTPEditText5;

  @NonNull
  public final EditText passOTPEditText6;

  /**
   * Typed as SnackBarError, so the view declared under this id must be that class or a subclass;
   * the lookup's generic result is cast to it on assignment.
   */
  @NonNull
  public final SnackBarError passOTPSnackBarError;

  /**
   * Refers to the root FrameLayout itself, the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout passOtpFrame;

  @NonNull
  public final RelativeLayout relativeProgressBarPassOTP;

  /**
   * Private so that only bind creates instances, once all twenty lookups have succeeded; the
   * argument order must match the field list, since swapping two views of the same type, such as
   * the numbered EditTexts, would still compile.
   */
  private ActivityPassOtpBinding(@NonNull FrameLayout rootView, @NonNull View brandMainLine,
      @NonNull EditText editTextErrorCodeMessage, @NonNull TextView labelOTPUserAction,
      @NonNull LinearLayout linearErrorOTPCode, @NonNull ImageView loginLibMainScreenHeader,
      @NonNull Button loginSmsButton, @NonNull LinearLayout mainLinear,
      @NonNull RelativeLayout mainRelative, @NonNull ScrollView mainScroll,
      @NonNull TextView mainTitle, @NonNull Button otpResendButton, @NonNull View overlay,
      @NonNull EditText passOTPEditText1, @NonNull EditText passOTPEditText2,
      @NonNull EditText passOTPEditText3, @NonNull EditText passOTPEditText4,
      @NonNull EditText passOTPEditText5, @NonNull EditText passOTPEditText6,
      @NonNull SnackBarError passOTPSnackBarError, @NonNull FrameLayout passOtpFrame,
      @NonNull RelativeLayout relativeProgressBarPassOTP) {
    this.rootView = rootView;
    this.brandMainLine = brandMainLine;
    this.editTextErrorCodeMessage = editTextErrorCodeMessage;
    this.labelOTPUserAction = labelOTPUserAction;
    this.linearErrorOTPCode = linearErrorOTPCode;
    this.loginLibMainScreenHeader = loginLibMainScreenHeader;
    this.loginSmsButton = loginSmsButton;
    this.mainLinear = mainLinear;
    this.mainRelative = mainRelative;
    this.mainScroll = mainScroll;
    this.mainTitle = mainTitle;
    this.otpResendButton = otpResendButton;
    this.overlay = overlay;
    this.passOTPEditText1 = passOTPEditText1;
    this.passOTPEditText2 = passOTPEditText2;
    this.passOTPEditText3 = passOTPEditText3;
    this.passOTPEditText4 = passOTPEditText4;
    this.passOTPEditText5 = passOTPEditText5;
    this.passOTPEditText6 = passOTPEditText6;
    this.passOTPSnackBarError = passOTPSnackBarError;
    this.passOtpFrame = passOtpFrame;
    this.relativeProgressBarPassOTP = relativeProgressBarPassOTP;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout_ attributes on the layout's root are not resolved
   * into layout parameters.
   */
  @NonNull
  public static ActivityPassOtpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used during inflation only to resolve layout parameters; it is added to afterwards
   * and so must be non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityPassOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ar.com.zalvafen.login.AppResources.layout.activity_pass_otp, parent, false);
    // Attaching after inflation, rather than through the inflater, keeps the returned View as the
    // layout root, which bind needs in order to cast it to FrameLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The labelled block lets any failed lookup jump to the shared error code below with id already
   * set; reaching the return means all twenty lookups found their view.
   */
  @NonNull
  public static ActivityPassOtpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = AppResources.ViewIds.brand_main_line;
      View brandMainLine = ViewBindings.findChildViewById(rootView, id);
      if (brandMainLine == null) {
        break missingId;
      }

      id = AppResources.ViewIds.editTextErrorCodeMessage;
      EditText editTextErrorCodeMessage = ViewBindings.findChildViewById(rootView, id);
      if (editTextErrorCodeMessage == null) {
        break missingId;
      }

      id = AppResources.ViewIds.labelOTPUserAction;
      TextView labelOTPUserAction = ViewBindings.findChildViewById(rootView, id);
      if (labelOTPUserAction == null) {
        break missingId;
      }

      id = AppResources.ViewIds.linearErrorOTPCode;
      LinearLayout linearErrorOTPCode = ViewBindings.findChildViewById(rootView, id);
      if (linearErrorOTPCode == null) {
        break missingId;
      }

      id = AppResources.ViewIds.loginLibMainScreenHeader;
      ImageView loginLibMainScreenHeader = ViewBindings.findChildViewById(rootView, id);
      if (loginLibMainScreenHeader == null) {
        break missingId;
      }

      id = AppResources.ViewIds.loginSmsButton;
      Button loginSmsButton = ViewBindings.findChildViewById(rootView, id);
      if (loginSmsButton == null) {
        break missingId;
      }

      id = AppResources.ViewIds.mainLinear;
      LinearLayout mainLinear = ViewBindings.findChildViewById(rootView, id);
      if (mainLinear == null) {
        break missingId;
      }

      id = AppResources.ViewIds.mainRelative;
      RelativeLayout mainRelative = ViewBindings.findChildViewById(rootView, id);
      if (mainRelative == null) {
        break missingId;
      }

      id = AppResources.ViewIds.mainScroll;
      ScrollView mainScroll = ViewBindings.findChildViewById(rootView, id);
      if (mainScroll == null) {
        break missingId;
      }

      id = AppResources.ViewIds.mainTitle;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = AppResources.ViewIds.otpResendButton;
      Button otpResendButton = ViewBindings.findChildViewById(rootView, id);
      if (otpResendButton == null) {
        break missingId;
      }

      id = AppResources.ViewIds.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = AppResources.ViewIds.passOTPEditText1;
      EditText passOTPEditText1 = ViewBindings.findChildViewById(rootView, id);
      if (passOTPEditText1 == null) {
        break missingId;
      }

      id = AppResources.ViewIds.passOTPEditText2;
      EditText passOTPEditText2 = ViewBindings.findChildViewById(rootView, id);
      if (passOTPEditText2 == null) {
        break missingId;
      }

      id = AppResources.ViewIds.passOTPEditText3;
      EditText passOTPEditText3 = ViewBindings.findChildViewById(rootView, id);
      if (passOTPEditText3 == null) {
        break missingId;
      }

      id = AppResources.ViewIds.passOTPEditText4;
      EditText passOTPEditText4 = ViewBindings.findChildViewById(rootView, id);
      if (passOTPEditText4 == null) {
        break missingId;
      }

      id = AppResources.ViewIds.passOTPEditText5;
      EditText passOTPEditText5 = ViewBindings.findChildViewById(rootView, id);
      if (passOTPEditText5 == null) {
        break missingId;
      }

      id = AppResources.ViewIds.passOTPEditText6;
      EditText passOTPEditText6 = ViewBindings.findChildViewById(rootView, id);
      if (passOTPEditText6 == null) {
        break missingId;
      }

      id = AppResources.ViewIds.passOTPSnackBarError;
      SnackBarError passOTPSnackBarError = ViewBindings.findChildViewById(rootView, id);
      if (passOTPSnackBarError == null) {
        break missingId;
      }

      // Taken from rootView by cast, since findChildViewById looks only below the root; a root
      // that is not a FrameLayout fails here with ClassCastException before the last lookup runs.
      FrameLayout passOtpFrame = (FrameLayout) rootView;

      id = AppResources.ViewIds.relativeProgressBarPassOTP;
      RelativeLayout relativeProgressBarPassOTP = ViewBindings.findChildViewById(rootView, id);
      if (relativeProgressBarPassOTP == null) {
        break missingId;
      }

      // rootView appears twice, as the private root and as passOtpFrame; both casts yield the same
      // object.
      return new ActivityPassOtpBinding((FrameLayout) rootView, brandMainLine,
          editTextErrorCodeMessage, labelOTPUserAction, linearErrorOTPCode,
          loginLibMainScreenHeader, loginSmsButton, mainLinear, mainRelative, mainScroll, mainTitle,
          otpResendButton, overlay, passOTPEditText1, passOTPEditText2, passOTPEditText3,
          passOTPEditText4, passOTPEditText5, passOTPEditText6, passOTPSnackBarError, passOtpFrame,
          relativeProgressBarPassOTP);
    }
    // Converts the int id left by the failing step into its resource name; for a missing
    // mainTitle, the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
