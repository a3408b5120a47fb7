/*
 * Binds an inflated layout whose root is a FrameLayout, exposing its password inputs, five image
 * views and five label views, error texts, layout containers, progress area and button as typed
 * final fields. Callers use one of the two inflate overloads, or pass an already inflated tree
 * straight to bind. Both paths end in bind, which resolves each child by resource id under the
 * root, casts it to its declared widget type and hands them all to the private constructor. An
 * instance exists only if every child lookup returned non-null, and its fields are set once and
 * never reassigned.
 */
package ar.com.zalvafen.login.databinding;

import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ar.com.zalvafen.login.AppResources;
import ar.com.zalvafen.login.utils.SnackBarError;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds direct references to the screen's views so callers avoid repeated lookups. The constructor
 * is private, so bind is the only way an instance is created.
 */
public final class ActivityKeychangeEmailPassBinding {
  /**
   * The top of the inflated tree, returned by both getRoot and getRootView. bind stores this same
   * object again in keychangeEmailPassFrame, so the two fields always refer to one FrameLayout.
   */
  private final FrameLayout rootView;

  public final View brandMainLine;

  public final TextInputEditText editTextEmailPassword;

  public final TextInputEditText editTextRepeatEmailPassword;

  public final SnackBarError errorEmailSnackPass;

  /**
   * The five image views here and the five label views below share suffixes (Consecutive,
   * ContainsCharts, Lenght, Repeat, Space). Nothing in this class links them; they are paired by
   * name only.
   */
  public final ImageView imageEmailPassValidationConsecutive;

  public final ImageView imageEmailPassValidationContainsCharts;

  public final ImageView imageEmailPassValidationLenght;

  public final ImageView imageEmailPassValidationRepeat;

  public final ImageView imageEmailPassValidationSpace;

  public final FrameLayout keychangeEmailPassFrame;

  public final TextView keychangeEmailPassLabelError;

  public final TextView keychangePassMatchLabelError;

  public final TextView labelEmailPassValidationConsecutive;

  public final TextView labelEmailPassValidationContainsCharts;

  public final TextView labelEmailPassValidationLenght;

  public final TextView labelEmailPassValidationRepeat;

  public final TextView labelEmailPassValidationSpace;

  public final TextView labelUserField;

  public final ImageView loginLibMainScreenHeader;

  public final LinearLayout mainLinear;

  public final RelativeLayout mainRelative;

  public final ScrollView mainScroll;

  public final TextView mainTitle;

  public final View overlay;

  public final LinearLayout passDefinitionLabel;

  public final TextView passwordLabelError;

  public final RelativeLayout relativeEmailProgressBar;

  public final Button saveEmailPassButton;

  public final TextInputLayout textPasswordLayout;

  public final TextInputLayout textRepeatPasswordLayout;

  /**
   * Only assigns its arguments and checks nothing. The null checks in bind are what guarantee that
   * each child field holds a found view.
   */
  private ActivityKeychangeEmailPassBinding(FrameLayout rootView, View brandMainLine,
      TextInputEditText editTextEmailPassword, TextInputEditText editTextRepeatEmailPassword,
      SnackBarError errorEmailSnackPass, ImageView imageEmailPassValidationConsecutive,
      ImageView imageEmailPassValidationContainsCharts, ImageView imageEmailPassValidationLenght,
      ImageView imageEmailPassValidationRepeat, ImageView imageEmailPassValidationSpace,
      FrameLayout keychangeEmailPassFrame, TextView keychangeEmailPassLabelError,
      TextView keychangePassMatchLabelError, TextView labelEmailPassValidationConsecutive,
      TextView labelEmailPassValidationContainsCharts, TextView labelEmailPassValidationLenght,
      TextView labelEmailPassValidationRepeat, TextView labelEmailPassValidationSpace,
      TextView labelUserField, ImageView loginLibMainScreenHeader, LinearLayout mainLinear,
      RelativeLayout mainRelative, ScrollView mainScroll, TextView mainTitle, View overlay,
      LinearLayout passDefinitionLabel, TextView passwordLabelError,
      RelativeLayout relativeEmailProgressBar, Button saveEmailPassButton,
      TextInputLayout textPasswordLayout, TextInputLayout textRepeatPasswordLayout) {
    this.rootView = rootView;
    this.brandMainLine = brandMainLine;
    this.editTextEmailPassword = editTextEmailPassword;
    this.editTextRepeatEmailPassword = editTextRepeatEmailPassword;
    this.errorEmailSnackPass = errorEmailSnackPass;
    this.imageEmailPassValidationConsecutive = imageEmailPassValidationConsecutive;
    this.imageEmailPassValidationContainsCharts = imageEmailPassValidationContainsCharts;
    this.imageEmailPassValidationLenght = imageEmailPassValidationLenght;
    this.imageEmailPassValidationRepeat = imageEmailPassValidationRepeat;
    this.imageEmailPassValidationSpace = imageEmailPassValidationSpace;
    this.keychangeEmailPassFrame = keychangeEmailPassFrame;
    this.keychangeEmailPassLabelError = keychangeEmailPassLabelError;
    this.keychangePassMatchLabelError = keychangePassMatchLabelError;
    this.labelEmailPassValidationConsecutive = labelEmailPassValidationConsecutive;
    this.labelEmailPassValidationContainsCharts = labelEmailPassValidationContainsCharts;
    this.labelEmailPassValidationLenght = labelEmailPassValidationLenght;
    this.labelEmailPassValidationRepeat = labelEmailPassValidationRepeat;
    this.labelEmailPassValidationSpace = labelEmailPassValidationSpace;
    this.labelUserField = labelUserField;
    this.loginLibMainScreenHeader = loginLibMainScreenHeader;
    this.mainLinear = mainLinear;
    this.mainRelative = mainRelative;
    this.mainScroll = mainScroll;
    this.mainTitle = mainTitle;
    this.overlay = overlay;
    this.passDefinitionLabel = passDefinitionLabel;
    this.passwordLabelError = passwordLabelError;
    this.relativeEmailProgressBar = relativeEmailProgressBar;
    this.saveEmailPassButton = saveEmailPassButton;
    this.textPasswordLayout = textPasswordLayout;
    this.textRepeatPasswordLayout = textRepeatPasswordLayout;
  }

  /**
   * Returns the same object as getRootView, typed as View for callers that need no FrameLayout
   * methods.
   */
  public View getRoot() {
    return getRootView();
  }

  public FrameLayout getRootView() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  public static ActivityKeychangeEmailPassBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null; otherwise parent.addView throws
   * NullPointerException after the layout has already been inflated.
   */
  public static ActivityKeychangeEmailPassBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without attaching it. Attachment happens only in the explicit step below, if
    // requested.
    View root = inflater.inflate(AppResources.layout.activity_keychange_email_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a layout missing any required id fails the same way as a
    // direct bind call.
    return bind(root);
  }

  /**
   * Resolves each child in a fixed order and builds the binding. rootView must be a FrameLayout,
   * and each found child must be an instance of its declared type, or the matching cast throws
   * ClassCastException instead of the missing-view error.
   */
  public static ActivityKeychangeEmailPassBinding bind(View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block serves as a jump target: any break skips the return at its end and lands
    // on the error path below. Example: if brand_main_line and editTextEmailPassword are found but
    // editTextRepeatEmailPassword is not, id still holds editTextRepeatEmailPassword's id when
    // control leaves the block, so that name is reported.
    missingId: {
      id = AppResources.ViewIds.brand_main_line;
      // Kept as a plain View, so no cast can fail here; only a null result stops binding.
      View brandMainLine = ViewFinder.find(rootView, id);
      if (brandMainLine == null) {
        break missingId;
      }
      id = AppResources.ViewIds.editTextEmailPassword;
      TextInputEditText editTextEmailPassword = (TextInputEditText) ViewFinder.find(rootView, id);
      if (editTextEmailPassword == null) {
        break missingId;
      }
      id = AppResources.ViewIds.editTextRepeatEmailPassword;
      TextInputEditText editTextRepeatEmailPassword = (TextInputEditText) ViewFinder.find(rootView, id);
      if (editTextRepeatEmailPassword == null) {
        break missingId;
      }
      id = AppResources.ViewIds.errorEmailSnackPass;
      SnackBarError errorEmailSnackPass = (SnackBarError) ViewFinder.find(rootView, id);
      if (errorEmailSnackPass == null) {
        break missingId;
      }
      id = AppResources.ViewIds.imageEmailPassValidationConsecutive;
      ImageView imageEmailPassValidationConsecutive = (ImageView) ViewFinder.find(rootView, id);
      if (imageEmailPassValidationConsecutive == null) {
        break missingId;
      }
      id = AppResources.ViewIds.imageEmailPassValidationContainsCharts;
      ImageView imageEmailPassValidationContainsCharts = (ImageView) ViewFinder.find(rootView, id);
      if (imageEmailPassValidationContainsCharts == null) {
        break missingId;
      }
      id = AppResources.ViewIds.imageEmailPassValidationLenght;
      ImageView imageEmailPassValidationLenght = (ImageView) ViewFinder.find(rootView, id);
      if (imageEmailPassValidationLenght == null) {
        break missingId;
      }
      id = AppResources.ViewIds.imageEmailPassValidationRepeat;
      ImageView imageEmailPassValidationRepeat = (ImageView) ViewFinder.find(rootView, id);
      if (imageEmailPassValidationRepeat == null) {
        break missingId;
      }
      id = AppResources.ViewIds.imageEmailPassValidationSpace;
      ImageView imageEmailPassValidationSpace = (ImageView) ViewFinder.find(rootView, id);
      if (imageEmailPassValidationSpace == null) {
        break missingId;
      }

      // No lookup and no null check here: the root itself serves as this child. This cast throws
      // ClassCastException for a non-FrameLayout root before any later lookup is tried, so id
      // still names the image view checked just above.
      FrameLayout keychangeEmailPassFrame = (FrameLayout) rootView;

      id = AppResources.ViewIds.keychangeEmailPassLabelError;
      TextView keychangeEmailPassLabelError = (TextView) ViewFinder.find(rootView, id);
      if (keychangeEmailPassLabelError == null) {
        break missingId;
      }
      id = AppResources.ViewIds.keychangePassMatchLabelError;
      TextView keychangePassMatchLabelError = (TextView) ViewFinder.find(rootView, id);
      if (keychangePassMatchLabelError == null) {
        break missingId;
      }
      id = AppResources.ViewIds.labelEmailPassValidationConsecutive;
      TextView labelEmailPassValidationConsecutive = (TextView) ViewFinder.find(rootView, id);
      if (labelEmailPassValidationConsecutive == null) {
        break missingId;
      }
      id = AppResources.ViewIds.labelEmailPassValidationContainsCharts;
      TextView labelEmailPassValidationContainsCharts = (TextView) ViewFinder.find(rootView, id);
      if (labelEmailPassValidationContainsCharts == null) {
        break missingId;
      }
      id = AppResources.ViewIds.labelEmailPassValidationLenght;
      TextView labelEmailPassValidationLenght = (TextView) ViewFinder.find(rootView, id);
      if (labelEmailPassValidationLenght == null) {
        break missingId;
      }
      id = AppResources.ViewIds.labelEmailPassValidationRepeat;
      TextView labelEmailPassValidationRepeat = (TextView) ViewFinder.find(rootView, id);
      if (labelEmailPassValidationRepeat == null) {
        break missingId;
      }
      id = AppResources.ViewIds.labelEmailPassValidationSpace;
      TextView labelEmailPassValidationSpace = (TextView) ViewFinder.find(rootView, id);
      if (labelEmailPassValidationSpace == null) {
        break missingId;
      }
      id = AppResources.ViewIds.labelUserField;
      TextView labelUserField = (TextView) ViewFinder.find(rootView, id);
      if (labelUserField == null) {
        break missingId;
      }
      id = AppResources.ViewIds.loginLibMainScreenHeader;
      ImageView loginLibMainScreenHeader = (ImageView) ViewFinder.find(rootView, id);
      if (loginLibMainScreenHeader == null) {
        break missingId;
      }
      id = AppResources.ViewIds.mainLinear;
      LinearLayout mainLinear = (LinearLayout) ViewFinder.find(rootView, id);
      if (mainLinear == null) {
        break missingId;
      }
      id = AppResources.ViewIds.mainRelative;
      RelativeLayout mainRelative = (RelativeLayout) ViewFinder.find(rootView, id);
      if (mainRelative == null) {
        break missingId;
      }
      id = AppResources.ViewIds.mainScroll;
      ScrollView mainScroll = (ScrollView) ViewFinder.find(rootView, id);
      if (mainScroll == null) {
        break missingId;
      }
      id = AppResources.ViewIds.mainTitle;
      TextView mainTitle = (TextView) ViewFinder.find(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }
      id = AppResources.ViewIds.overlay;
      // Like brand_main_line, kept as a plain View, so only a null result can stop binding at this
      // step.
      View overlay = ViewFinder.find(rootView, id);
      if (overlay == null) {
        break missingId;
      }
      id = AppResources.ViewIds.passDefinitionLabel;
      LinearLayout passDefinitionLabel = (LinearLayout) ViewFinder.find(rootView, id);
      if (passDefinitionLabel == null) {
        break missingId;
      }
      id = AppResources.ViewIds.passwordLabelError;
      TextView passwordLabelError = (TextView) ViewFinder.find(rootView, id);
      if (passwordLabelError == null) {
        break missingId;
      }
      id = AppResources.ViewIds.relativeEmailProgressBar;
      RelativeLayout relativeEmailProgressBar = (RelativeLayout) ViewFinder.find(rootView, id);
      if (relativeEmailProgressBar == null) {
        break missingId;
      }
      id = AppResources.ViewIds.saveEmailPassButton;
      Button saveEmailPassButton = (Button) ViewFinder.find(rootView, id);
      if (saveEmailPassButton == null) {
        break missingId;
      }
      id = AppResources.ViewIds.textPasswordLayout;
      TextInputLayout textPasswordLayout = (TextInputLayout) ViewFinder.find(rootView, id);
      if (textPasswordLayout == null) {
        break missingId;
      }
      id = AppResources.ViewIds.textRepeatPasswordLayout;
      TextInputLayout textRepeatPasswordLayout = (TextInputLayout) ViewFinder.find(rootView, id);
      if (textRepeatPasswordLayout == null) {
        // This is the last possible break. After it, every local passed to the constructor has
        // been checked for null, except keychangeEmailPassFrame, which is the root itself.
        break missingId;
      }

      // Reached only when every lookup above returned non-null. The root is cast again to match
      // the constructor's FrameLayout parameter.
      return new ActivityKeychangeEmailPassBinding((FrameLayout) rootView, brandMainLine,
          editTextEmailPassword, editTextRepeatEmailPassword, errorEmailSnackPass,
          imageEmailPassValidationConsecutive, imageEmailPassValidationContainsCharts,
          imageEmailPassValidationLenght, imageEmailPassValidationRepeat,
          imageEmailPassValidationSpace, keychangeEmailPassFrame, keychangeEmailPassLabelError,
          keychangePassMatchLabelError, labelEmailPassValidationConsecutive,
          labelEmailPassValidationContainsCharts, labelEmailPassValidationLenght,
          labelEmailPassValidationRepeat, labelEmailPassValidationSpace, labelUserField,
          loginLibMainScreenHeader, mainLinear, mainRelative, mainScroll, mainTitle, overlay,
          passDefinitionLabel, passwordLabelError, relativeEmailProgressBar, saveEmailPassButton,
          textPasswordLayout, textRepeatPasswordLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as a NullPointerException rather than a dedicated exception type,
    // so code that catches binding failures must catch that. The message ends with the resource
    // name from the line above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
