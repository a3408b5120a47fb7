/*
 * Binds the views of the snack bar error layout: inflate builds the tree, and bind looks up the
 * title, description and image by id, stopping at the first missing one with a
 * NullPointerException that names it. The layout root is a LinearLayout and is bound twice, as
 * getRoot and as snackBarErrorLayout, which are the same object.
 */
package ar.com.zalvafen.login.databinding;

import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ar.com.zalvafen.login.AppResources;

public final class SnackBarErrorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout snackBarErrorLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView unsuccessImage;

  private SnackBarErrorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView descriptionText, @NonNull LinearLayout snackBarErrorLayout,
      @NonNull TextView titleText, @NonNull ImageView unsuccessImage) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.snackBarErrorLayout = snackBarErrorLayout;
    this.titleText = titleText;
    this.unsuccessImage = unsuccessImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackBarErrorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SnackBarErrorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.snack_bar_error_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SnackBarErrorLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    // The break jumps past the return to the error path. Because lookups run in the order
    // description, title, image, a layout lacking both text views reports descriptionText's id.
    missingId: {
      id = AppResources.ViewIds.descriptionText;
      TextView descriptionText = ViewFinder.find(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by lookup, so it has no null check and leaves id
      // unchanged; a root that is not a LinearLayout throws ClassCastException.
      LinearLayout snackBarErrorLayout = (LinearLayout) rootView;

      id = AppResources.ViewIds.titleText;
      TextView titleText = ViewFinder.find(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.unsuccessImage;
      ImageView unsuccessImage = ViewFinder.find(rootView, id);
      if (unsuccessImage == null) {
        break missingId;
      }

      return new SnackBarErrorLayoutBinding((LinearLayout) rootView, descriptionText,
          snackBarErrorLayout, titleText, unsuccessImage);
    }
    // id is whatever the failed lookup set last, so the reported name matches the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
