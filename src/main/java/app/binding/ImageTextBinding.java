/*
 * Binds a layout holding a ConstraintLayout container with an image and a text view, inflated
 * straight into a given parent. The holder keeps the bound view as root and exposes the image
 * under two field names. bind throws a NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.IdRes;
import app.res.LayoutIdRegistry;
import views.ViewFinder;

public final class ImageTextBinding {
  public final View root;
  public final ConstraintLayout layout;
  public final ImageView image;
  /** The same image view, under the name the pill views read. */
  public final ImageView iconImageView;
  public final TextView text;

  /**
   * Takes a single image argument and stores it in both image and iconImageView, so the two fields
   * always hold the same view.
   */
  public ImageTextBinding(View root, ConstraintLayout layout, ImageView image, TextView text) {
    this.root = root;
    this.layout = layout;
    this.image = image;
    this.iconImageView = image;
    this.text = text;
  }

  // Inflates into the parent and binds the parent itself.
  public static ImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // parent must be non-null because the views are attached to it and it is then bound as root.
    if (parent == null) throw new NullPointerException("parent");
    inflater.inflate(LayoutIdRegistry.imageTextLayout, parent);
    return bind(parent);
  }

  public static ImageTextBinding bind(View view) {
    int id = IdRes.imageTextContainer;
    ConstraintLayout layout = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
    if (layout != null) {
      // IdRes.image is the same ID that ScrollLayoutBinding uses for its image.
      id = IdRes.image;
      ImageView image = (ImageView) ViewFinder.findChildViewById(view, id);
      if (image != null) {
        id = IdRes.imageTextText;
        TextView text = (TextView) ViewFinder.findChildViewById(view, id);
        if (text != null) {
          return new ImageTextBinding(view, layout, image, text);
        }
      }
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
