/*
 * Binds a layout rooted at a ConstraintLayout to typed final fields for its four child views: a
 * line view, a text view, a header image and a Lottie animation view. Callers either call inflate,
 * which builds the view tree and hands its root to bind, or pass an already inflated root straight
 * to bind. bind looks the children up by id and constructs the object only once all four are
 * found, so holders of an instance never see a null field.
 */
package ar.com.zalvafen.login.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ar.com.zalvafen.login.AppResources;

import com.airbnb.lottie.LottieAnimationView;

public final class ActivityLoaderSpinnerSmsCodeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View brandMainLine;

  @NonNull
  public final TextView descriptionTextRedirect;

  @NonNull
  public final ImageView loginLibMainScreenHeader;

  @NonNull
  public final LottieAnimationView redirectProgressBar;

  /**
   * Private so that instances come only from bind, after each looked-up view has passed its null
   * check.
   */
  private ActivityLoaderSpinnerSmsCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull View brandMainLine, @NonNull TextView descriptionTextRedirect,
      @NonNull ImageView loginLibMainScreenHeader,
      @NonNull LottieAnimationView redirectProgressBar) {
    this.rootView = rootView;
    this.brandMainLine = brandMainLine;
    this.descriptionTextRedirect = descriptionTextRedirect;
    this.loginLibMainScreenHeader = loginLibMainScreenHeader;
    this.redirectProgressBar = redirectProgressBar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoaderSpinnerSmsCodeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root's layout parameters can be resolved, and
   * attachment is done separately afterwards; when attachToParent is true, parent must be non-null
   * because addView is called on it.
   */
  @NonNull
  public static ActivityLoaderSpinnerSmsCodeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ar.com.zalvafen.login.AppResources.layout.activity_loader_spinner_sms_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first null; an inflated tree lacking, say, the text
   * view makes this throw before the header image or the animation view are searched.
   */
  @NonNull
  public static ActivityLoaderSpinnerSmsCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = AppResources.ViewIds.brand_main_line;
      View brandMainLine = ViewBindings.findChildViewById(rootView, id);
      if (brandMainLine == null) {
        break missingId;
      }

      id = AppResources.ViewIds.descriptionTextRedirect;
      TextView descriptionTextRedirect = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextRedirect == null) {
        break missingId;
      }

      id = AppResources.ViewIds.loginLibMainScreenHeader;
      ImageView loginLibMainScreenHeader = ViewBindings.findChildViewById(rootView, id);
      if (loginLibMainScreenHeader == null) {
        break missingId;
      }

      id = AppResources.ViewIds.redirectProgressBar;
      LottieAnimationView redirectProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (redirectProgressBar == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout or this cast throws ClassCastException.
      return new ActivityLoaderSpinnerSmsCodeBinding((ConstraintLayout) rootView, brandMainLine,
          descriptionTextRedirect, loginLibMainScreenHeader, redirectProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
