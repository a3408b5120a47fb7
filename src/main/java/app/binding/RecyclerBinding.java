/*
 * Binds an already inflated ConstraintLayout that contains a Group, a RecyclerView, two buttons
 * and two text views. There is no inflate method, so callers supply the view. bind checks the
 * children by ID in order and throws a NullPointerException naming the first ID it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.res.IdRes;
import views.ViewFinder;

public final class RecyclerBinding {
  public final ConstraintLayout root;
  /**
   * Same object as root, because bind passes the cast view for both.
   */
  public final ConstraintLayout container;
  public final Group group;
  public final RecyclerView list;
  public final Button primary;
  public final TextView title;
  public final TextView subtitle;
  public final Button secondary;

  public RecyclerBinding(ConstraintLayout root, ConstraintLayout container, Group group,
      RecyclerView list, Button primary, TextView title, TextView subtitle, Button secondary) {
    this.root = root;
    this.container = container;
    this.group = group;
    this.list = list;
    this.primary = primary;
    this.title = title;
    this.subtitle = subtitle;
    this.secondary = secondary;
  }

  public static RecyclerBinding bind(View view) {
    // The root is cast before any lookup. A view of the wrong type therefore fails with
    // ClassCastException even when every child is present, and before a missing child could be
    // reported.
    ConstraintLayout container = (ConstraintLayout) view;
    int id = IdRes.recyclerGroup;
    Group group = (Group) ViewFinder.findChildViewById(view, id);
    if (group != null) {
      id = IdRes.recyclerList;
      RecyclerView list = (RecyclerView) ViewFinder.findChildViewById(view, id);
      if (list != null) {
        id = IdRes.recyclerPrimary;
        Button primary = (Button) ViewFinder.findChildViewById(view, id);
        if (primary != null) {
          id = IdRes.recyclerTitle;
          TextView title = (TextView) ViewFinder.findChildViewById(view, id);
          if (title != null) {
            id = IdRes.recyclerSubtitle;
            TextView subtitle = (TextView) ViewFinder.findChildViewById(view, id);
            if (subtitle != null) {
              id = IdRes.recyclerSecondary;
              Button secondary = (Button) ViewFinder.findChildViewById(view, id);
              if (secondary != null) {
                return new RecyclerBinding(container, container, group, list, primary, title, subtitle, secondary);
              }
            }
          }
        }
      }
    }
    // id holds the last ID tried; if only the list is missing, for instance, it is recyclerList.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
