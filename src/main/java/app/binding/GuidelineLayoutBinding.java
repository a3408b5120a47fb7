/*
 * Binds a ConstraintLayout-rooted layout with two guidelines, a button, an inner panel, three text
 * views and two images. inflate creates the tree, optionally adds it to the parent, and passes it
 * to bind. bind checks nine child IDs in a fixed order and builds the holder only when all are
 * present. The first ID that yields null is reported by name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.res.IdRes;
import app.res.LayoutIdRegistry;
import views.ViewFinder;

public final class GuidelineLayoutBinding {
  public final ConstraintLayout root;
  /**
   * Field order matches both the constructor's parameter order and the lookup order in bind, so
   * adding a view touches all three places.
   */
  public final Guideline startGuide;
  public final Button action;
  public final Guideline endGuide;
  public final TextView label;
  public final ConstraintLayout panel;
  public final TextView caption;
  public final ImageView icon;
  public final TextView detail;
  public final ImageView badge;

  public GuidelineLayoutBinding(ConstraintLayout root, Guideline startGuide, Button action, Guideline endGuide, TextView label, ConstraintLayout panel, TextView caption, ImageView icon, TextView detail, ImageView badge) {
    this.root = root;
    this.startGuide = startGuide;
    this.action = action;
    this.endGuide = endGuide;
    this.label = label;
    this.panel = panel;
    this.caption = caption;
    this.icon = icon;
    this.detail = detail;
    this.badge = badge;
  }

  /**
   * parent is used only for layout params during inflation; the view is attached afterwards, and
   * only when attachToParent is true.
   */
  public static GuidelineLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(LayoutIdRegistry.guidelineLayout, parent, false);
    if (attachToParent)
      parent.addView(view);
    return bind(view);
  }

  public static GuidelineLayoutBinding bind(View view) {
    // These guideline IDs are shared with GuidelineImageBinding, so both bindings depend on the
    // same resources.
    int id = IdRes.startGuide;
    Guideline startGuide = (Guideline) ViewFinder.findChildViewById(view, id);
    if (startGuide != null) {
      id = IdRes.guidelineAction;
      Button action = (Button) ViewFinder.findChildViewById(view, id);
      if (action != null) {
        id = IdRes.endGuide;
        Guideline endGuide = (Guideline) ViewFinder.findChildViewById(view, id);
        if (endGuide != null) {
          id = IdRes.guidelineLabel;
          TextView label = (TextView) ViewFinder.findChildViewById(view, id);
          if (label != null) {
            id = IdRes.guidelinePanel;
            // panel is a nested ConstraintLayout found by ID and is a different view from the
            // root, which is cast only when the holder is built.
            ConstraintLayout panel = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
            if (panel != null) {
              id = IdRes.guidelineCaption;
              TextView caption = (TextView) ViewFinder.findChildViewById(view, id);
              if (caption != null) {
                id = IdRes.guidelineIcon;
                ImageView icon = (ImageView) ViewFinder.findChildViewById(view, id);
                if (icon != null) {
                  id = IdRes.guidelineDetail;
                  TextView detail = (TextView) ViewFinder.findChildViewById(view, id);
                  if (detail != null) {
                    id = IdRes.guidelineBadge;
                    ImageView badge = (ImageView) ViewFinder.findChildViewById(view, id);
                    if (badge != null) {
                      return new GuidelineLayoutBinding((ConstraintLayout) view, startGuide, action, endGuide, label, panel, caption, icon, detail, badge);
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // For example, if every view except badge is found, id is guidelineBadge and the message
    // carries that resource's name.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
