/*
 * Wraps a ConstraintLayout-rooted layout containing one ComposeView, under a different layout and
 * ID from ComposeHostBinding. bind requires the ComposeView to be present and otherwise throws a
 * NullPointerException with its resource name. inflate just supplies the view tree.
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

public final class ComposeLayoutBinding {
  public final ConstraintLayout root;
  public final ComposeView compose;

  public ComposeLayoutBinding(ConstraintLayout root, ComposeView compose) {
    this.root = root;
    this.compose = compose;
  }

  /**
   * When attachToParent is false, the root is returned detached and parent only supplies layout
   * params.
   */
  public static ComposeLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(LayoutIdRegistry.composeLayout, parent, false);
    if (attachToParent)
      parent.addView(view);
    return bind(view);
  }

  public static ComposeLayoutBinding bind(View view) {
    int id = IdRes.composeLayoutView;
    ComposeView compose = (ComposeView) ViewFinder.findChildViewById(view, id);
    if (compose == null) {
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    return new ComposeLayoutBinding((ConstraintLayout) view, compose);
  }
}
