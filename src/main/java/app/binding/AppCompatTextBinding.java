/*
 * Holds typed references to the views of one layout whose root is a ConstraintLayout: an icon,
 * five text views and three circle text views. inflate builds the view tree and hands it to bind.
 * bind looks each child up by ID through ViewFinder and constructs the holder only once every
 * lookup has found a view. If a required view is absent, bind throws a NullPointerException that
 * names the resource ID it was checking.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.IdRes;
import app.res.LayoutIdRegistry;
import views.ViewFinder;

public final class AppCompatTextBinding {
  public final ConstraintLayout root;
  public final AppCompatImageView icon;
  public final AppCompatTextView title;
  public final AppCompatTextView subtitle;
  public final AppCompatTextView description;
  public final AppCompatTextView price;
  public final AppCompatTextView status;
  public final AppCompatTextView circleTextOneTextView;
  public final AppCompatTextView circleTextTwoTextView;
  public final AppCompatTextView circleTextThreeTextView;

  public AppCompatTextBinding(ConstraintLayout root, AppCompatImageView icon, AppCompatTextView title, AppCompatTextView subtitle, AppCompatTextView description, AppCompatTextView price, AppCompatTextView status, AppCompatTextView circleTextOneTextView, AppCompatTextView circleTextTwoTextView, AppCompatTextView circleTextThreeTextView) {
    this.root = root;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.description = description;
    this.price = price;
    this.status = status;
    this.circleTextOneTextView = circleTextOneTextView;
    this.circleTextTwoTextView = circleTextTwoTextView;
    this.circleTextThreeTextView = circleTextThreeTextView;
  }

  /**
   * The inflater gets the parent but attachToRoot false, so it can build layout params from the
   * parent without adding the view. The view is added afterwards only when attachToParent is true,
   * and both paths end in the same bind call.
   */
  public static AppCompatTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(LayoutIdRegistry.appCompatTextLayout, parent, false);
    if (attachToParent)
      parent.addView(view);
    return bind(view);
  }

  public static AppCompatTextBinding bind(View view) {
    // id is reassigned before each lookup, so when the chain of null checks falls through it still
    // holds the ID that failed. For example, a missing subtitle leaves id at appCompatSubtitle for
    // the message below.
    int id = IdRes.appCompatIcon;
    AppCompatImageView icon = (AppCompatImageView) ViewFinder.findChildViewById(view, id);
    if (icon != null) {
      id = IdRes.appCompatTitle;
      AppCompatTextView title = (AppCompatTextView) ViewFinder.findChildViewById(view, id);
      if (title != null) {
        id = IdRes.appCompatSubtitle;
        AppCompatTextView subtitle = (AppCompatTextView) ViewFinder.findChildViewById(view, id);
        if (subtitle != null) {
          id = IdRes.appCompatDescription;
          AppCompatTextView description = (AppCompatTextView) ViewFinder.findChildViewById(view, id);
          if (description != null) {
            id = IdRes.appCompatPrice;
            AppCompatTextView price = (AppCompatTextView) ViewFinder.findChildViewById(view, id);
            if (price != null) {
              id = IdRes.appCompatStatus;
              AppCompatTextView status = (AppCompatTextView) ViewFinder.findChildViewById(view, id);
              if (status != null) {
                // All three circle views are looked up before one combined check, so on failure id
                // holds circleTextThreeTextView whichever of the three is missing.
                id = IdRes.circleTextOneTextView;
                AppCompatTextView circleTextOne = (AppCompatTextView) ViewFinder.findChildViewById(view, id);
                id = IdRes.circleTextTwoTextView;
                AppCompatTextView circleTextTwo = (AppCompatTextView) ViewFinder.findChildViewById(view, id);
                id = IdRes.circleTextThreeTextView;
                AppCompatTextView circleTextThree = (AppCompatTextView) ViewFinder.findChildViewById(view, id);
                if (circleTextOne != null && circleTextTwo != null && circleTextThree != null) {
                  // The root is cast to ConstraintLayout only here, so a layout with another root
                  // type fails with ClassCastException after all lookups pass.
                  return new AppCompatTextBinding((ConstraintLayout) view, icon, title, subtitle, description, price, status, circleTextOne, circleTextTwo, circleTextThree);
                }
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
