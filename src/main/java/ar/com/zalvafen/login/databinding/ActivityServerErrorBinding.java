/*
 * Binds the three child views of the activity_server_error layout to final fields under a
 * FrameLayout root. inflate builds the layout and passes its root to bind. bind checks each ID in
 * order and either returns a complete object or throws an exception naming the first ID it could
 * not find.
 */
package ar.com.zalvafen.login.databinding;

import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ar.com.zalvafen.login.R;

public final class ActivityServerErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final ImageView warningIconErrorScreen;

  private ActivityServerErrorBinding(@NonNull FrameLayout rootView, @NonNull TextView text,
      @NonNull TextView textTwo, @NonNull ImageView warningIconErrorScreen) {
    this.rootView = rootView;
    this.text = text;
    this.textTwo = textTwo;
    this.warningIconErrorScreen = warningIconErrorScreen;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own root, and a non-null parent still supplies
    // its layout params.
    View root = inflater.inflate(R.layout.activity_server_error, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerErrorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error below.
    int id;
    missingId: {
      id = R.id.text;
      // If text and warningIconErrorScreen are both absent, the error reports text's ID, because
      // checking stops at the first null.
      TextView text = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textTwo;
      TextView textTwo = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.warningIconErrorScreen;
      ImageView warningIconErrorScreen = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (warningIconErrorScreen == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityServerErrorBinding((FrameLayout) rootView, text, textTwo,
          warningIconErrorScreen);
    }
    // id still holds the ID that failed, which getResourceName renders in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
