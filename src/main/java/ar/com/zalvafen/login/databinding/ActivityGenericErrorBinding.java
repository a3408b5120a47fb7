/*
 * Gives typed access to the generic error layout. inflate loads it, and bind finds five required
 * views under the ConstraintLayout root: a button, three texts and a warning image. Success yields
 * an immutable holder, while the first view not found stops binding with a NullPointerException
 * carrying its resource name.
 */
package ar.com.zalvafen.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ar.com.zalvafen.login.AppResources;

public final class ActivityGenericErrorBinding {
  private final ConstraintLayout rootView;

  public final Button errorAcceptButton;

  public final TextView errorDescription;

  public final TextView errorSubTitle;

  public final TextView errorTitle;

  public final ImageView warningImageView;

  /**
   * Private, so every instance passes through bind's checks and no field can be null.
   */
  private ActivityGenericErrorBinding(ConstraintLayout rootView,
      Button errorAcceptButton, TextView errorDescription,
      TextView errorSubTitle, TextView errorTitle,
      ImageView warningImageView) {
    this.rootView = rootView;
    this.errorAcceptButton = errorAcceptButton;
    this.errorDescription = errorDescription;
    this.errorSubTitle = errorSubTitle;
    this.errorTitle = errorTitle;
    this.warningImageView = warningImageView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given parent layout params.
   */
  public static ActivityGenericErrorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches directly, so the inflated root, not parent, is handed to bind.
   * Attaching is then done with addView, which requires parent to be non-null.
   */
  public static ActivityGenericErrorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.activity_generic_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityGenericErrorBinding bind(View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Views are checked in this order, and a break keeps id at the failing one. If errorTitle and
    // errorDescription are both missing, errorDescription is reported.
    missingId: {
      id = AppResources.ViewIds.errorAcceptButton;
      Button errorAcceptButton = ViewBindings.findChildViewById(rootView, id);
      if (errorAcceptButton == null) {
        break missingId;
      }

      id = AppResources.ViewIds.errorDescription;
      TextView errorDescription = ViewBindings.findChildViewById(rootView, id);
      if (errorDescription == null) {
        break missingId;
      }

      id = AppResources.ViewIds.errorSubTitle;
      TextView errorSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorSubTitle == null) {
        break missingId;
      }

      id = AppResources.ViewIds.errorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = AppResources.ViewIds.warningImageView;
      ImageView warningImageView = ViewBindings.findChildViewById(rootView, id);
      if (warningImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityGenericErrorBinding((ConstraintLayout) rootView, errorAcceptButton,
          errorDescription, errorSubTitle, errorTitle, warningImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
