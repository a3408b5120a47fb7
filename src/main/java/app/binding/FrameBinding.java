/*
 * Binds a layout containing one FrameLayout that is added directly to a given parent. The holder's
 * root is the view passed to bind. bind fails with a NullPointerException carrying the frame's
 * resource name when no FrameLayout with that ID is found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.res.IdRes;
import app.res.LayoutIdRegistry;
import views.ViewFinder;

public final class FrameBinding {
  public final View root;
  public final FrameLayout frame;

  public FrameBinding(View root, FrameLayout frame) {
    this.root = root;
    this.frame = frame;
  }

  // Inflates into the parent and binds the parent itself.
  public static FrameBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) throw new NullPointerException("parent");
    // The two-argument inflate attaches the inflated views to parent, so its return value is not
    // kept, and the lookup then searches from parent.
    inflater.inflate(LayoutIdRegistry.frameLayout, parent);
    return bind(parent);
  }

  public static FrameBinding bind(View view) {
    int id = IdRes.frame;
    FrameLayout frame = (FrameLayout) ViewFinder.findChildViewById(view, id);
    if (frame == null) {
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return new FrameBinding(view, frame);
  }
}
