/*
 * Binds a ConstraintLayout-rooted layout holding a button, three text views and an image to a
 * holder of typed fields. inflate creates the tree and passes it to bind. bind checks each child
 * by ID in a fixed order and throws a NullPointerException naming the first ID it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.IdRes;
import app.res.LayoutIdRegistry;
import views.ViewFinder;

public final class ButtonImageBinding {
  public final ConstraintLayout root;
  public final Button button;
  public final TextView first;
  public final TextView second;
  public final TextView third;
  /**
   * container is the same object as root, because bind passes the cast root view for both.
   */
  public final ConstraintLayout container;
  public final ImageView image;

  public ButtonImageBinding(ConstraintLayout root, Button button, TextView first, TextView second, TextView third, ConstraintLayout container, ImageView image) {
    this.root = root;
    this.button = button;
    this.first = first;
    this.second = second;
    this.third = third;
    this.container = container;
    this.image = image;
  }

  public static ButtonImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(LayoutIdRegistry.buttonImageLayout, parent, false);
    if (attachToParent)
      parent.addView(view);
    return bind(view);
  }

  public static ButtonImageBinding bind(View view) {
    int id = IdRes.buttonImageButton;
    Button button = (Button) ViewFinder.findChildViewById(view, id);
    if (button != null) {
      id = IdRes.buttonImageFirst;
      TextView first = (TextView) ViewFinder.findChildViewById(view, id);
      if (first != null) {
        id = IdRes.buttonImageSecond;
        TextView second = (TextView) ViewFinder.findChildViewById(view, id);
        if (second != null) {
          id = IdRes.buttonImageThird;
          TextView third = (TextView) ViewFinder.findChildViewById(view, id);
          if (third != null) {
            // The root cast happens only after the three text views are found, so a wrong root
            // type surfaces as ClassCastException only when those lookups succeed.
            ConstraintLayout container = (ConstraintLayout) view;
            id = IdRes.buttonImageImage;
            ImageView image = (ImageView) ViewFinder.findChildViewById(view, id);
            if (image != null) {
              return new ButtonImageBinding(container, button, first, second, third, container, image);
            }
          }
        }
      }
    }
    // Every failed check lands here, and id names the view whose lookup returned null.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
