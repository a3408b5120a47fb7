/*
 * Binds a layout whose root is a ScrollView holding a heading, a submit button, an image, a linear
 * list and two text views. inflate builds the tree and passes it to bind. bind looks the six
 * children up by ID in order and returns the holder only when none is null. Otherwise it throws a
 * NullPointerException naming the ID being checked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.res.IdRes;
import app.res.LayoutIdRegistry;
import views.ViewFinder;

public final class ScrollLayoutBinding {
  public final ScrollView root;
  public final TextView heading;
  public final Button submit;
  public final ImageView image;
  public final LinearLayout list;
  public final TextView footer;
  public final TextView note;

  public ScrollLayoutBinding(ScrollView root, TextView heading, Button submit, ImageView image, LinearLayout list, TextView footer, TextView note) {
    this.root = root;
    this.heading = heading;
    this.submit = submit;
    this.image = image;
    this.list = list;
    this.footer = footer;
    this.note = note;
  }

  /**
   * parent only supplies layout params unless attachToParent asks for the view to be added.
   */
  public static ScrollLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(LayoutIdRegistry.scrollLayout, parent, false);
    if (attachToParent)
      parent.addView(view);
    return bind(view);
  }

  public static ScrollLayoutBinding bind(View view) {
    int id = IdRes.scrollHeading;
    TextView heading = (TextView) ViewFinder.findChildViewById(view, id);
    if (heading != null) {
      id = IdRes.scrollSubmit;
      Button submit = (Button) ViewFinder.findChildViewById(view, id);
      if (submit != null) {
        // This is the same image ID that ImageTextBinding reads.
        id = IdRes.image;
        ImageView image = (ImageView) ViewFinder.findChildViewById(view, id);
        if (image != null) {
          id = IdRes.scrollList;
          LinearLayout list = (LinearLayout) ViewFinder.findChildViewById(view, id);
          if (list != null) {
            id = IdRes.scrollFooter;
            TextView footer = (TextView) ViewFinder.findChildViewById(view, id);
            if (footer != null) {
              id = IdRes.scrollNote;
              TextView note = (TextView) ViewFinder.findChildViewById(view, id);
              if (note != null) {
                // The root is cast to ScrollView rather than ConstraintLayout, so a layout with a
                // different root type fails with ClassCastException at this point.
                return new ScrollLayoutBinding((ScrollView) view, heading, submit, image, list, footer, note);
              }
            }
          }
        }
      }
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
