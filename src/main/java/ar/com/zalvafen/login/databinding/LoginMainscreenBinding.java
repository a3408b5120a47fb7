/*
 * Holds typed references to the views of the login main screen layout, so screen code can use
 * fields instead of repeated lookups. Both inflate overloads build the view tree from the layout
 * resource, may add it to a parent, and hand the root to bind. bind looks up each required view by
 * id and passes them all to the private constructor. It stops at the first view it cannot find and
 * throws a NullPointerException naming that id, so a binding is never built with a field left
 * unset. The root view must be a ConstraintLayout, since bind casts it to one for both the root
 * and the frame field.
 */
package ar.com.zalvafen.login.databinding;

import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import ar.com.zalvafen.login.AppResources;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Every field is final and assigned once, and only bind can create an instance, so a binding never
 * changes which views it points at after it is made.
 */
public final class LoginMainscreenBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that bind stores in loginActivityFrame, because
   * both come from casting the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View brandMainLine;

  @NonNull
  public final TextView editPassLabelError;

  @NonNull
  public final TextInputEditText editTextPassword;

  @NonNull
  public final EditText editTextUserName;

  @NonNull
  public final TextView editUserLabelError;

  @NonNull
  public final EditText errorBubble;

  @NonNull
  public final ConstraintLayout formContainer;

  /**
   * A Guideline is an invisible positioning helper for constraints, yet bind still requires it to
   * be present like any other view.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView labelCampoClave;

  @NonNull
  public final TextView labelUserField;

  @NonNull
  public final LinearLayout linearErrorValidationLogin;

  @NonNull
  public final LinearLayout linearErrorValidationPasswordEqualsUserLogin;

  /**
   * Not found by id: bind fills this with the root view itself, so this field and getRoot refer to
   * one view.
   */
  @NonNull
  public final ConstraintLayout loginActivityFrame;

  @NonNull
  public final ImageView loginBackArrow;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final TextView loginKeychangeLabel;

  @NonNull
  public final ImageView loginLibMainScreenHeader;

  @NonNull
  public final TextView mainScreenTitle;

  @NonNull
  public final View overlay;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so a set of views
   * can be shown or hidden together through this one field.
   */
  @NonNull
  public final Group passEqualsUserErrorContainerGroup;

  @NonNull
  public final TextView passwordInfoSubtitleText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView reCaptchaDisclaimer;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextView separatorLabels;

  @NonNull
  public final Button smsIngresarButton;

  @NonNull
  public final TextView textErrorPassEqualsUserTextView;

  @NonNull
  public final TextInputLayout textPasswordLayout;

  @NonNull
  public final ImageView triangle0;

  @NonNull
  public final ImageView trianglePasswordError;

  @NonNull
  public final Group userPassErrorContainerGroup;

  @NonNull
  public final TextView userRecoveryLabel;

  /**
   * Private so that instances come only from bind, which has already checked every lookup for
   * null; the constructor does no checks of its own.
   */
  private LoginMainscreenBinding(@NonNull ConstraintLayout rootView, @NonNull View brandMainLine,
      @NonNull TextView editPassLabelError, @NonNull TextInputEditText editTextPassword,
      @NonNull EditText editTextUserName, @NonNull TextView editUserLabelError,
      @NonNull EditText errorBubble, @NonNull ConstraintLayout formContainer,
      @NonNull Guideline guideline, @NonNull TextView labelCampoClave,
      @NonNull TextView labelUserField, @NonNull LinearLayout linearErrorValidationLogin,
      @NonNull LinearLayout linearErrorValidationPasswordEqualsUserLogin,
      @NonNull ConstraintLayout loginActivityFrame, @NonNull ImageView loginBackArrow,
      @NonNull Button loginButton, @NonNull TextView loginKeychangeLabel,
      @NonNull ImageView loginLibMainScreenHeader, @NonNull TextView mainScreenTitle,
      @NonNull View overlay, @NonNull Group passEqualsUserErrorContainerGroup,
      @NonNull TextView passwordInfoSubtitleText, @NonNull ProgressBar progressBar,
      @NonNull TextView reCaptchaDisclaimer, @NonNull ScrollView scrollView2,
      @NonNull TextView separatorLabels, @NonNull Button smsIngresarButton,
      @NonNull TextView textErrorPassEqualsUserTextView, @NonNull TextInputLayout textPasswordLayout,
      @NonNull ImageView triangle0, @NonNull ImageView trianglePasswordError,
      @NonNull Group userPassErrorContainerGroup, @NonNull TextView userRecoveryLabel) {
    this.rootView = rootView;
    this.brandMainLine = brandMainLine;
    this.editPassLabelError = editPassLabelError;
    this.editTextPassword = editTextPassword;
    this.editTextUserName = editTextUserName;
    this.editUserLabelError = editUserLabelError;
    this.errorBubble = errorBubble;
    this.formContainer = formContainer;
    this.guideline = guideline;
    this.labelCampoClave = labelCampoClave;
    this.labelUserField = labelUserField;
    this.linearErrorValidationLogin = linearErrorValidationLogin;
    this.linearErrorValidationPasswordEqualsUserLogin = linearErrorValidationPasswordEqualsUserLogin;
    this.loginActivityFrame = loginActivityFrame;
    this.loginBackArrow = loginBackArrow;
    this.loginButton = loginButton;
    this.loginKeychangeLabel = loginKeychangeLabel;
    this.loginLibMainScreenHeader = loginLibMainScreenHeader;
    this.mainScreenTitle = mainScreenTitle;
    this.overlay = overlay;
    this.passEqualsUserErrorContainerGroup = passEqualsUserErrorContainerGroup;
    this.passwordInfoSubtitleText = passwordInfoSubtitleText;
    this.progressBar = progressBar;
    this.reCaptchaDisclaimer = reCaptchaDisclaimer;
    this.scrollView2 = scrollView2;
    this.separatorLabels = separatorLabels;
    this.smsIngresarButton = smsIngresarButton;
    this.textErrorPassEqualsUserTextView = textErrorPassEqualsUserTextView;
    this.textPasswordLayout = textPasswordLayout;
    this.triangle0 = triangle0;
    this.trianglePasswordError = trianglePasswordError;
    this.userPassErrorContainerGroup = userPassErrorContainerGroup;
    this.userRecoveryLabel = userRecoveryLabel;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout_ attributes are not turned into layout
   * params and the view is not attached; the caller must place getRoot into a hierarchy itself.
   */
  @NonNull
  public static LoginMainscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginMainscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root from its attributes, while
    // attachToRoot false makes inflate return the layout root rather than the parent; attaching is
    // done separately below.
    View root = inflater.inflate(AppResources.layout.login_mainscreen, parent, false);
    // When attachToParent is true, parent must be non-null; the root is added as parent's last
    // child, using the params created during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is this layout's root, whether it was inflated here or
   * elsewhere; the order of the lookups below decides which id is reported when several views are
   * missing.
   */
  @NonNull
  public static LoginMainscreenBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // Labeled block used as a jump: a failed lookup breaks out to the error path after the block,
    // and the success path returns from inside, so that code runs only for a missing view.
    // Example: if brand_main_line is found but editPassLabelError is not, id still holds
    // editPassLabelError's id at the break, and the message names that resource.
    missingId: {
      id = AppResources.ViewIds.brand_main_line;
      // The result is checked for null right away, and a null ends the binding through the break
      // before any later view is looked up.
      View brandMainLine = ViewFinder.find(rootView, id);
      if (brandMainLine == null) {
        break missingId;
      }

      id = AppResources.ViewIds.editPassLabelError;
      TextView editPassLabelError = ViewFinder.find(rootView, id);
      if (editPassLabelError == null) {
        break missingId;
      }

      id = AppResources.ViewIds.editTextPassword;
      TextInputEditText editTextPassword = ViewFinder.find(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = AppResources.ViewIds.editTextUserName;
      EditText editTextUserName = ViewFinder.find(rootView, id);
      if (editTextUserName == null) {
        break missingId;
      }

      id = AppResources.ViewIds.editUserLabelError;
      TextView editUserLabelError = ViewFinder.find(rootView, id);
      if (editUserLabelError == null) {
        break missingId;
      }

      id = AppResources.ViewIds.errorBubble;
      EditText errorBubble = ViewFinder.find(rootView, id);
      if (errorBubble == null) {
        break missingId;
      }

      id = AppResources.ViewIds.formContainer;
      ConstraintLayout formContainer = ViewFinder.find(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = AppResources.ViewIds.guideline;
      Guideline guideline = ViewFinder.find(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = AppResources.ViewIds.labelCampoClave;
      TextView labelCampoClave = ViewFinder.find(rootView, id);
      if (labelCampoClave == null) {
        break missingId;
      }

      id = AppResources.ViewIds.labelUserField;
      TextView labelUserField = ViewFinder.find(rootView, id);
      if (labelUserField == null) {
        break missingId;
      }

      id = AppResources.ViewIds.linearErrorValidationLogin;
      LinearLayout linearErrorValidationLogin = ViewFinder.find(rootView, id);
      if (linearErrorValidationLogin == null) {
        break missingId;
      }

      id = AppResources.ViewIds.linearErrorValidationPasswordEqualsUserLogin;
      LinearLayout linearErrorValidationPasswordEqualsUserLogin = ViewFinder.find(rootView, id);
      if (linearErrorValidationPasswordEqualsUserLogin == null) {
        break missingId;
      }

      // The root is the frame view, so no lookup or null check is needed and id is left unchanged;
      // this cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout loginActivityFrame = (ConstraintLayout) rootView;

      id = AppResources.ViewIds.login_back_arrow;
      ImageView loginBackArrow = ViewFinder.find(rootView, id);
      if (loginBackArrow == null) {
        break missingId;
      }

      id = AppResources.ViewIds.loginButton;
      Button loginButton = ViewFinder.find(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = AppResources.ViewIds.loginKeychangeLabel;
      TextView loginKeychangeLabel = ViewFinder.find(rootView, id);
      if (loginKeychangeLabel == null) {
        break missingId;
      }

      id = AppResources.ViewIds.loginLibMainScreenHeader;
      ImageView loginLibMainScreenHeader = ViewFinder.find(rootView, id);
      if (loginLibMainScreenHeader == null) {
        break missingId;
      }

      id = AppResources.ViewIds.main_screen_title;
      TextView mainScreenTitle = ViewFinder.find(rootView, id);
      if (mainScreenTitle == null) {
        break missingId;
      }

      id = AppResources.ViewIds.overlay;
      View overlay = ViewFinder.find(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = AppResources.ViewIds.passEqualsUserErrorContainerGroup;
      Group passEqualsUserErrorContainerGroup = ViewFinder.find(rootView, id);
      if (passEqualsUserErrorContainerGroup == null) {
        break missingId;
      }

      id = AppResources.ViewIds.passwordInfoSubtitleText;
      TextView passwordInfoSubtitleText = ViewFinder.find(rootView, id);
      if (passwordInfoSubtitleText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.progressBar;
      ProgressBar progressBar = ViewFinder.find(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = AppResources.ViewIds.reCaptchaDisclaimer;
      TextView reCaptchaDisclaimer = ViewFinder.find(rootView, id);
      if (reCaptchaDisclaimer == null) {
        break missingId;
      }

      id = AppResources.ViewIds.scrollView2;
      ScrollView scrollView2 = ViewFinder.find(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = AppResources.ViewIds.separatorLabels;
      TextView separatorLabels = ViewFinder.find(rootView, id);
      if (separatorLabels == null) {
        break missingId;
      }

      id = AppResources.ViewIds.smsIngresarButton;
      Button smsIngresarButton = ViewFinder.find(rootView, id);
      if (smsIngresarButton == null) {
        break missingId;
      }

      id = AppResources.ViewIds.textErrorPassEqualsUserTextView;
      TextView textErrorPassEqualsUserTextView = ViewFinder.find(rootView, id);
      if (textErrorPassEqualsUserTextView == null) {
        break missingId;
      }

      id = AppResources.ViewIds.textPasswordLayout;
      TextInputLayout textPasswordLayout = ViewFinder.find(rootView, id);
      if (textPasswordLayout == null) {
        break missingId;
      }

      id = AppResources.ViewIds.triangle0;
      ImageView triangle0 = ViewFinder.find(rootView, id);
      if (triangle0 == null) {
        break missingId;
      }

      id = AppResources.ViewIds.trianglePasswordError;
      ImageView trianglePasswordError = ViewFinder.find(rootView, id);
      if (trianglePasswordError == null) {
        break missingId;
      }

      id = AppResources.ViewIds.userPassErrorContainerGroup;
      Group userPassErrorContainerGroup = ViewFinder.find(rootView, id);
      if (userPassErrorContainerGroup == null) {
        break missingId;
      }

      id = AppResources.ViewIds.userRecoveryLabel;
      TextView userRecoveryLabel = ViewFinder.find(rootView, id);
      if (userRecoveryLabel == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The arguments must follow the constructor's
      // parameter order exactly, because many share a type such as TextView, and swapping two
      // would compile yet bind the wrong views.
      return new LoginMainscreenBinding((ConstraintLayout) rootView, brandMainLine,
          editPassLabelError, editTextPassword, editTextUserName, editUserLabelError, errorBubble,
          formContainer, guideline, labelCampoClave, labelUserField, linearErrorValidationLogin,
          linearErrorValidationPasswordEqualsUserLogin, loginActivityFrame, loginBackArrow,
          loginButton, loginKeychangeLabel, loginLibMainScreenHeader, mainScreenTitle, overlay,
          passEqualsUserErrorContainerGroup, passwordInfoSubtitleText, progressBar,
          reCaptchaDisclaimer, scrollView2, separatorLabels, smsIngresarButton,
          textErrorPassEqualsUserTextView, textPasswordLayout, triangle0, trianglePasswordError,
          userPassErrorContainerGroup, userRecoveryLabel);
    }
    // Turns the numeric id into its full resource name, in the package:type/entry form, so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of inflate and bind need no try block; a partly filled
    // binding is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
