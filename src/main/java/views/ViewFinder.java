package views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Looks up a child view by id for the hand-written view bindings; null when the layout lacks it.
 */
public final class ViewFinder {
  private ViewFinder() {}

  @SuppressWarnings("unchecked")
  public static <T extends View> T find(View rootView, int id) {
    return (T) ViewBindings.findChildViewById(rootView, id);
  }

  public static View findChildView(View rootView, int id) {
    return ViewBindings.findChildViewById(rootView, id);
  }

  @SuppressWarnings("unchecked")
  public static <T extends View> T findChildViewById(View rootView, int id) {
    return (T) ViewBindings.findChildViewById(rootView, id);
  }
}
