/*
 * Connects the auth error layout to typed view references. Either inflate overload loads the
 * layout and hands its root to bind, which finds six required descendants by id and then either
 * builds the holder or throws. Callers show getRoot and reach the button, texts and images through
 * the public final fields.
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

public final class ActivityAuthErrorBinding {
  private final ConstraintLayout rootView;

  public final View brandMainLine;

  public final Button errorAcceptButton;

  public final TextView errorDescription;

  public final TextView errorSubTitle;

  public final ImageView loginLibMainScreenHeader;

  public final ImageView warningImageView;

  /**
   * Private, so instances come only from bind after every view was found, and no field is ever
   * null.
   */
  private ActivityAuthErrorBinding(ConstraintLayout rootView,
      View brandMainLine, Button errorAcceptButton,
      TextView errorDescription, TextView errorSubTitle,
      ImageView loginLibMainScreenHeader, ImageView warningImageView) {
    this.rootView = rootView;
    this.brandMainLine = brandMainLine;
    this.errorAcceptButton = errorAcceptButton;
    this.errorDescription = errorDescription;
    this.errorSubTitle = errorSubTitle;
    this.loginLibMainScreenHeader = loginLibMainScreenHeader;
    this.warningImageView = warningImageView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params and is not attached
   * anywhere.
   */
  public static ActivityAuthErrorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. Passing false to the inflater makes it
   * return the inflated root rather than parent, so bind receives the layout's own root. parent
   * still supplies its layout params before the separate addView.
   */
  public static ActivityAuthErrorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.activity_auth_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAuthErrorBinding bind(View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // A break exits this block with id holding the failed lookup. If errorSubTitle and
    // warningImageView are both absent, only errorSubTitle is reported, since it is checked
    // earlier.
    missingId: {
      id = AppResources.ViewIds.brand_main_line;
      View brandMainLine = ViewBindings.findChildViewById(rootView, id);
      if (brandMainLine == null) {
        break missingId;
      }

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

      id = AppResources.ViewIds.loginLibMainScreenHeader;
      ImageView loginLibMainScreenHeader = ViewBindings.findChildViewById(rootView, id);
      if (loginLibMainScreenHeader == null) {
        break missingId;
      }

      id = AppResources.ViewIds.warningImageView;
      ImageView warningImageView = ViewBindings.findChildViewById(rootView, id);
      if (warningImageView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityAuthErrorBinding((ConstraintLayout) rootView, brandMainLine,
          errorAcceptButton, errorDescription, errorSubTitle, loginLibMainScreenHeader,
          warningImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
