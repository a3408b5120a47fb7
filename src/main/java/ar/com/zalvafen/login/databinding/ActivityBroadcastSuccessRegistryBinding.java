/*
 * Ties the registry success layout to typed references. Either inflate overload loads the layout
 * and passes the root to bind, which resolves four required views in a fixed order. A complete
 * match yields an immutable holder whose getRoot is the ConstraintLayout at the top. The first
 * missing view aborts with a NullPointerException that names it.
 */
package ar.com.zalvafen.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ar.com.zalvafen.login.AppResources;

public final class ActivityBroadcastSuccessRegistryBinding {
  private final ConstraintLayout rootView;

  public final View brandMainLine;

  public final TextView descriptionTextRedirect;

  public final ImageView loginLibMainScreenHeader;

  public final ImageView registryCheckHeader;

  /**
   * Only bind calls this, and only after all four lookups succeeded, so every field is non-null.
   */
  private ActivityBroadcastSuccessRegistryBinding(ConstraintLayout rootView,
      View brandMainLine, TextView descriptionTextRedirect,
      ImageView loginLibMainScreenHeader, ImageView registryCheckHeader) {
    this.rootView = rootView;
    this.brandMainLine = brandMainLine;
    this.descriptionTextRedirect = descriptionTextRedirect;
    this.loginLibMainScreenHeader = loginLibMainScreenHeader;
    this.registryCheckHeader = registryCheckHeader;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityBroadcastSuccessRegistryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added to parent after inflation, so parent must then
   * be non-null. With false, parent only supplies layout params and the view is returned detached.
   */
  public static ActivityBroadcastSuccessRegistryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.activity_broadcast_success_registry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBroadcastSuccessRegistryBinding bind(View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Breaking out skips the return and lands on the error path with id still set to the view just
    // looked up. For example, a missing descriptionTextRedirect is the one reported even if
    // registryCheckHeader is also absent.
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

      id = AppResources.ViewIds.registryCheckHeader;
      ImageView registryCheckHeader = ViewBindings.findChildViewById(rootView, id);
      if (registryCheckHeader == null) {
        break missingId;
      }

      return new ActivityBroadcastSuccessRegistryBinding((ConstraintLayout) rootView, brandMainLine,
          descriptionTextRedirect, loginLibMainScreenHeader, registryCheckHeader);
    }
    // getResourceName maps the int id back to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
