/*
 * Binds the plan feature row, whose whole layout is one TextView. inflate builds it unattached,
 * adds it to the parent on request, and bind wraps it. PlanFeaturesAdapter's onCreateViewHolder
 * calls inflate with its parent and false, so the RecyclerView attaches each row itself.
 */
package app.core.common.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ar.com.fenroto.R;
import views.ViewFinder;

/**
 * ViewBinding for @layout/item_plan_feature.
 */
public final class ItemPlanFeatureBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView featureTextView;

  private ItemPlanFeatureBinding(@NonNull TextView rootView, @NonNull TextView featureTextView) {
    this.rootView = rootView;
    this.featureTextView = featureTextView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanFeatureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_plan_feature, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ItemPlanFeatureBinding bind(@NonNull View rootView) {
    // The root is the feature text itself, so it fills both fields and no view can be missing. A
    // root that is not a TextView fails the cast.
    TextView featureTextView = (TextView) rootView;
    return new ItemPlanFeatureBinding(featureTextView, featureTextView);
  }
}
