/*
 * Gives typed access to the seven child views of the activity_success_mobile_register layout under
 * a ConstraintLayout root. A caller either inflates the layout through inflate or passes an
 * existing root to bind. bind resolves each ID in turn and returns a filled object only if every
 * lookup finds a view. Otherwise it throws an exception that carries the resource name of the
 * first missing ID.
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

public final class ActivitySuccessMobileRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View brandMainLine;

  @NonNull
  public final View overlay;

  @NonNull
  public final ImageView registryCheckHeader;

  @NonNull
  public final ImageView registrySucccessHeader;

  @NonNull
  public final Button registrySuccessButton;

  @NonNull
  public final TextView registrySuccessText;

  @NonNull
  public final TextView subtitleRegistrySuccessText;

  private ActivitySuccessMobileRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull View brandMainLine, @NonNull View overlay, @NonNull ImageView registryCheckHeader,
      @NonNull ImageView registrySucccessHeader, @NonNull Button registrySuccessButton,
      @NonNull TextView registrySuccessText, @NonNull TextView subtitleRegistrySuccessText) {
    this.rootView = rootView;
    this.brandMainLine = brandMainLine;
    this.overlay = overlay;
    this.registryCheckHeader = registryCheckHeader;
    this.registrySucccessHeader = registrySucccessHeader;
    this.registrySuccessButton = registrySuccessButton;
    this.registrySuccessText = registrySuccessText;
    this.subtitleRegistrySuccessText = subtitleRegistrySuccessText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySuccessMobileRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, which leaves the root detached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySuccessMobileRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes inflate return the layout's root even when a parent is given; that parent
    // only lends layout params.
    View root = inflater.inflate(R.layout.activity_success_mobile_register, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySuccessMobileRegisterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error below.
    int id;
    missingId: {
      id = R.id.brand_main_line;
      // Stored as a plain View, so no cast is made and any view class under this ID is accepted.
      View brandMainLine = ViewFinder.findChildViewById(rootView, id);
      if (brandMainLine == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewFinder.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.registryCheckHeader;
      ImageView registryCheckHeader = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (registryCheckHeader == null) {
        break missingId;
      }

      id = R.id.registrySucccessHeader;
      // A view under this ID that is not an ImageView fails the cast with ClassCastException
      // rather than reaching the null check.
      ImageView registrySucccessHeader = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (registrySucccessHeader == null) {
        break missingId;
      }

      id = R.id.registrySuccessButton;
      // Order matters for the error: with this button and subtitleRegistrySuccessText both
      // missing, the message names registrySuccessButton.
      Button registrySuccessButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (registrySuccessButton == null) {
        break missingId;
      }

      id = R.id.registrySuccessText;
      TextView registrySuccessText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (registrySuccessText == null) {
        break missingId;
      }

      id = R.id.subtitleRegistrySuccessText;
      TextView subtitleRegistrySuccessText =
          (TextView) ViewFinder.findChildViewById(rootView, id);
      if (subtitleRegistrySuccessText == null) {
        break missingId;
      }

      // Runs only after all seven views are found; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ActivitySuccessMobileRegisterBinding((ConstraintLayout) rootView, brandMainLine,
          overlay, registryCheckHeader, registrySucccessHeader, registrySuccessButton,
          registrySuccessText, subtitleRegistrySuccessText);
    }
    // Only a break gets here, so id is the ID that failed; getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
