/*
 * Binds the empty state block, whose root LinearLayout is itself the card. inflate builds it
 * unattached and adds it to the parent on request, then bind wraps it.
 * ActivityPlanUpsellingListBinding reaches this binding through bind on the view it found, not
 * through inflate.
 */
package app.core.common.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ar.com.fenroto.R;
import views.ViewFinder;

/**
 * ViewBinding for @layout/layout_alsalor_empty_state.
 */
public final class LayoutAlsalorEmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyStateCard;

  private LayoutAlsalorEmptyStateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyStateCard) {
    this.rootView = rootView;
    this.emptyStateCard = emptyStateCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAlsalorEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAlsalorEmptyStateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_alsalor_empty_state, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static LayoutAlsalorEmptyStateBinding bind(@NonNull View rootView) {
    // There are no lookups here. The root is cast and stored as both root and card, so bind cannot
    // throw the missing-view exception, only ClassCastException on a wrong root.
    LinearLayout emptyStateCard = (LinearLayout) rootView;
    return new LayoutAlsalorEmptyStateBinding(emptyStateCard, emptyStateCard);
  }
}
