/*
 * Binds the two child views of the activity_soft_login layout, a ContentLoadingProgressBar and a
 * TextView, to final fields under a ConstraintLayout root. Instances come only from bind, either
 * directly or through inflate. bind either finds both IDs or throws an exception naming the first
 * one that is missing.
 */
package ar.com.zalvafen.login.databinding;

import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import ar.com.zalvafen.login.R;

public final class ActivitySoftLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind casts to this exact type, so a view of any other class under this ID throws
   * ClassCastException.
   */
  @NonNull
  public final ContentLoadingProgressBar progressBarSoftLogin;

  @NonNull
  public final TextView softDescription;

  private ActivitySoftLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ContentLoadingProgressBar progressBarSoftLogin, @NonNull TextView softDescription) {
    this.rootView = rootView;
    this.progressBarSoftLogin = progressBarSoftLogin;
    this.softDescription = softDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySoftLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent layout params and stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoftLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the layout's root as the result; attaching, when asked for, happens in
    // the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_soft_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoftLoginBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error below.
    int id;
    missingId: {
      id = R.id.progress_bar_soft_login;
      ContentLoadingProgressBar progressBarSoftLogin =
          (ContentLoadingProgressBar) ViewFinder.findChildViewById(rootView, id);
      // The progress bar is checked first, so if both views are missing, the message names
      // progress_bar_soft_login.
      if (progressBarSoftLogin == null) {
        break missingId;
      }

      id = R.id.soft_description;
      TextView softDescription = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (softDescription == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; rootView must be a ConstraintLayout for the cast
      // to pass.
      return new ActivitySoftLoginBinding((ConstraintLayout) rootView, progressBarSoftLogin,
          softDescription);
    }
    // Reached only by a break, so id is the ID that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
