/*
 * Wraps a layout whose ConstraintLayout root hosts a single ComposeView. inflate creates the tree
 * without attaching it unless asked, then bind looks up the ComposeView by ID. If it is absent,
 * bind fails with a NullPointerException naming that ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.IdRes;
import app.res.LayoutIdRegistry;
import views.ViewFinder;

public final class ComposeHostBinding {
  public final ConstraintLayout root;
  public final ComposeView compose;

  public ComposeHostBinding(ConstraintLayout root, ComposeView compose) {
    this.root = root;
    this.compose = compose;
  }

  public static ComposeHostBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(LayoutIdRegistry.composeHostLayout, parent, false);
    if (attachToParent)
      parent.addView(view);
    return bind(view);
  }

  public static ComposeHostBinding bind(View view) {
    int id = IdRes.composeHostView;
    ComposeView compose = (ComposeView) ViewFinder.findChildViewById(view, id);
    if (compose == null) {
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    // The root cast comes after the lookup, so a missing ComposeView is reported before a root of
    // the wrong type.
    return new ComposeHostBinding((ConstraintLayout) view, compose);
  }
}
