/*
 * Wraps the views of the activity_registry_success layout in one object, so callers reach them
 * through fields instead of repeated lookups. Instances come only from bind, either directly on a
 * view that is already inflated or through inflate, which inflates the layout and hands its root
 * to bind. bind looks up seven child IDs in a fixed order and either builds the object with all of
 * them or throws an exception naming the first ID it could not find. Each field is final and set
 * once.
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

public final class ActivityRegistrySuccessBinding implements ViewBinding {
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

  /**
   * Private, so every instance passes through bind, which has already checked each argument for
   * null.
   */
  private ActivityRegistrySuccessBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityRegistrySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistrySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so the returned view is the layout's own
    // root rather than the parent, while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_registry_success, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistrySuccessBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error below.
    int id;
    missingId: {
      id = R.id.brand_main_line;
      // Lookups stop at the first null, so if overlay and registrySuccessButton are both absent,
      // the message names overlay's ID.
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
      // A view under this ID that is not an ImageView makes the cast throw ClassCastException
      // before the null check.
      ImageView registryCheckHeader = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (registryCheckHeader == null) {
        break missingId;
      }

      id = R.id.registrySucccessHeader;
      ImageView registrySucccessHeader = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (registrySucccessHeader == null) {
        break missingId;
      }

      id = R.id.registrySuccessButton;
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

      // Reached only when all seven lookups found a view; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityRegistrySuccessBinding((ConstraintLayout) rootView, brandMainLine, overlay,
          registryCheckHeader, registrySucccessHeader, registrySuccessButton, registrySuccessText,
          subtitleRegistrySuccessText);
    }
    // Reached only through a break, with id still holding the ID that failed; getResourceName
    // turns it into a package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
