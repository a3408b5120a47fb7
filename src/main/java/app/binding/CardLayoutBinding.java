/*
 * Binds a card layout rooted at a ConstraintLayout: an anchor view, content and detail linear
 * layouts, a CardView, a ComposeView, two text views and a nested form. bind walks the IDs in
 * order and throws a NullPointerException naming the first missing ID. It hands the nested form's
 * view to DetailFormBinding.bind, so the holder exposes the form as a typed binding. inflate only
 * creates the tree before calling bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.IdRes;
import app.res.LayoutIdRegistry;
import views.ViewFinder;

public final class CardLayoutBinding {
  public final ConstraintLayout root;
  public final View anchor;
  public final LinearLayout content;
  public final CardView card;
  /**
   * The binding for the nested form, built from the view found under cardInner rather than kept as
   * a raw view.
   */
  public final DetailFormBinding inner;
  public final LinearLayout details;
  public final ComposeView compose;
  public final TextView title;
  public final TextView subtitle;

  public CardLayoutBinding(ConstraintLayout root, View anchor, LinearLayout content, CardView card, DetailFormBinding inner, LinearLayout details, ComposeView compose, TextView title, TextView subtitle) {
    this.root = root;
    this.anchor = anchor;
    this.content = content;
    this.card = card;
    this.inner = inner;
    this.details = details;
    this.compose = compose;
    this.title = title;
    this.subtitle = subtitle;
  }

  public static CardLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(LayoutIdRegistry.cardLayout, parent, false);
    if (attachToParent)
      parent.addView(view);
    return bind(view);
  }

  public static CardLayoutBinding bind(View view) {
    int id = IdRes.cardAnchor;
    // anchor is kept as a plain View, so no cast can fail for it; only its presence is checked.
    View anchor = ViewFinder.findChildViewById(view, id);
    if (anchor != null) {
      id = IdRes.cardContent;
      LinearLayout content = (LinearLayout) ViewFinder.findChildViewById(view, id);
      if (content != null) {
        id = IdRes.card;
        CardView card = (CardView) ViewFinder.findChildViewById(view, id);
        if (card != null) {
          id = IdRes.cardInner;
          View inner = ViewFinder.findChildViewById(view, id);
          if (inner != null) {
            // The nested binding is built before details, compose, title and subtitle are checked.
            // Any exception thrown from DetailFormBinding.bind therefore propagates first, and the
            // outer missing-view message is not reached.
            app.binding.DetailFormBinding bindInner = app.binding.DetailFormBinding.bind(inner);
            id = IdRes.cardDetails;
            LinearLayout details = (LinearLayout) ViewFinder.findChildViewById(view, id);
            if (details != null) {
              id = IdRes.cardCompose;
              ComposeView compose = (ComposeView) ViewFinder.findChildViewById(view, id);
              if (compose != null) {
                id = IdRes.cardTitle;
                TextView title = (TextView) ViewFinder.findChildViewById(view, id);
                if (title != null) {
                  id = IdRes.cardSubtitle;
                  TextView subtitle = (TextView) ViewFinder.findChildViewById(view, id);
                  if (subtitle != null) {
                    return new CardLayoutBinding((ConstraintLayout) view, anchor, content, card, bindInner, details, compose, title, subtitle);
                  }
                }
              }
            }
          }
        }
      }
    }
    // id holds the ID whose lookup returned null; for example, it is cardCompose if only the
    // ComposeView is absent.
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
