/*
 * Binds an already inflated ConstraintLayout that holds an inner container, an image, a text view
 * and two guidelines. There is no inflate method, so callers pass a view built elsewhere. bind
 * looks the children up in order and throws a NullPointerException naming the first absent ID.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.res.IdRes;
import views.ViewFinder;

public final class GuidelineImageBinding {
  public final ConstraintLayout root;
  public final ConstraintLayout container;
  public final ImageView image;
  public final TextView text;
  public final Guideline startGuide;
  /**
   * wrapper and root refer to the same object, the cast view passed to bind.
   */
  public final ConstraintLayout wrapper;
  public final Guideline endGuide;

  public GuidelineImageBinding(ConstraintLayout root, ConstraintLayout container, ImageView image,
      TextView text, Guideline startGuide, ConstraintLayout wrapper, Guideline endGuide) {
    this.root = root;
    this.container = container;
    this.image = image;
    this.text = text;
    this.startGuide = startGuide;
    this.wrapper = wrapper;
    this.endGuide = endGuide;
  }

  public static GuidelineImageBinding bind(View view) {
    int id = IdRes.guidelineImageContainer;
    ConstraintLayout container = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
    if (container != null) {
      id = IdRes.guidelineImageImage;
      ImageView image = (ImageView) ViewFinder.findChildViewById(view, id);
      if (image != null) {
        id = IdRes.guidelineImageText;
        TextView text = (TextView) ViewFinder.findChildViewById(view, id);
        if (text != null) {
          // The guideline IDs are the same ones GuidelineLayoutBinding reads.
          id = IdRes.startGuide;
          Guideline startGuide = (Guideline) ViewFinder.findChildViewById(view, id);
          if (startGuide != null) {
            // The root is cast only once startGuide is found, so a wrong root type shows up as
            // ClassCastException only after the first four lookups pass.
            ConstraintLayout wrapper = (ConstraintLayout) view;
            id = IdRes.endGuide;
            Guideline endGuide = (Guideline) ViewFinder.findChildViewById(view, id);
            if (endGuide != null) {
              return new GuidelineImageBinding(wrapper, container, image, text, startGuide, wrapper, endGuide);
            }
          }
        }
      }
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
