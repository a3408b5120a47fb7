/*
 * Binds the single required FragmentContainerView of the layout_pager_navigation_view layout,
 * whose root is a ConstraintLayout. inflate creates the tree and hands it to bind, which throws a
 * NullPointerException naming the id if the container is absent.
 */
package ar.com.zalvafen.login.databinding;

import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import ar.com.zalvafen.login.AppResources;
import ar.com.zalvafen.login.AppResources.ViewIds;

public final class LayoutPagerNavigationViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView pagerContent;

  private LayoutPagerNavigationViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView pagerContent) {
    this.rootView = rootView;
    this.pagerContent = pagerContent;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPagerNavigationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPagerNavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root; when attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(AppResources.layout.layout_pager_navigation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With one view to check, a plain if is enough and no labeled block is needed. The root is cast
   * to ConstraintLayout without a check, so another root type throws ClassCastException.
   */
  @NonNull
  public static LayoutPagerNavigationViewBinding bind(@NonNull View rootView) {
    int id = ViewIds.pagerContent;
    FragmentContainerView pagerContent = (FragmentContainerView) ViewFinder.findChildViewById(rootView, id);

    if (pagerContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LayoutPagerNavigationViewBinding((ConstraintLayout) rootView, pagerContent);
  }
}
