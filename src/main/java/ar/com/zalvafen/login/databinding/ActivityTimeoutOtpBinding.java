/*
 * Binds the six child views of the activity_timeout_otp layout to final fields under a
 * ConstraintLayout root. The views are a button, two text views, two images and a plain view.
 * Callers get an instance from inflate, which inflates the layout and calls bind, or from bind
 * directly on an inflated root. bind looks up each ID in order and throws an exception naming the
 * first one it cannot find.
 */
package ar.com.zalvafen.login.databinding;

import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ar.com.zalvafen.login.R;

public final class ActivityTimeoutOtpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View brandMainLine;

  @NonNull
  public final Button errorAcceptButton;

  @NonNull
  public final TextView errorDescription;

  @NonNull
  public final TextView errorSubTitle;

  @NonNull
  public final ImageView loginLibMainScreenHeader;

  @NonNull
  public final ImageView warningImageView;

  /**
   * Private, so every instance passes through bind, which has already checked each view for null.
   */
  private ActivityTimeoutOtpBinding(@NonNull ConstraintLayout rootView,
      @NonNull View brandMainLine, @NonNull Button errorAcceptButton,
      @NonNull TextView errorDescription, @NonNull TextView errorSubTitle,
      @NonNull ImageView loginLibMainScreenHeader, @NonNull ImageView warningImageView) {
    this.rootView = rootView;
    this.brandMainLine = brandMainLine;
    this.errorAcceptButton = errorAcceptButton;
    this.errorDescription = errorDescription;
    this.errorSubTitle = errorSubTitle;
    this.loginLibMainScreenHeader = loginLibMainScreenHeader;
    this.warningImageView = warningImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeoutOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeoutOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout's root as the return value; a non-null parent still provides its
    // layout params.
    View root = inflater.inflate(R.layout.activity_timeout_otp, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeoutOtpBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error below.
    int id;
    missingId: {
      id = R.id.brand_main_line;
      // Stored as a plain View, so no cast is made for this ID.
      View brandMainLine = ViewFinder.findChildViewById(rootView, id);
      if (brandMainLine == null) {
        break missingId;
      }

      id = R.id.errorAcceptButton;
      // Checking stops at the first null, so with both errorAcceptButton and warningImageView
      // absent, the message names errorAcceptButton.
      Button errorAcceptButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (errorAcceptButton == null) {
        break missingId;
      }

      id = R.id.errorDescription;
      TextView errorDescription = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (errorDescription == null) {
        break missingId;
      }

      id = R.id.errorSubTitle;
      TextView errorSubTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (errorSubTitle == null) {
        break missingId;
      }

      id = R.id.loginLibMainScreenHeader;
      // If this ID holds a view of another class, the cast throws ClassCastException before the
      // null check.
      ImageView loginLibMainScreenHeader =
          (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (loginLibMainScreenHeader == null) {
        break missingId;
      }

      id = R.id.warningImageView;
      ImageView warningImageView = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (warningImageView == null) {
        break missingId;
      }

      // Reached only once all six lookups succeed; rootView must be a ConstraintLayout.
      return new ActivityTimeoutOtpBinding((ConstraintLayout) rootView, brandMainLine,
          errorAcceptButton, errorDescription, errorSubTitle, loginLibMainScreenHeader,
          warningImageView);
    }
    // id still holds the ID that failed; getResourceName renders it for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
