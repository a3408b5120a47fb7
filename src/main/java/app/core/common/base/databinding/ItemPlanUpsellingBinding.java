/*
 * Binds one upselling plan row. inflate builds it unattached, adds it to the parent when asked,
 * and passes it to bind. bind finds the title and then the subtitle under the LinearLayout root.
 * The first one missing stops the search and throws with its resource name.
 */
package app.core.common.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ar.com.fenroto.R;
import views.ViewFinder;

/**
 * ViewBinding for @layout/item_plan_upselling.
 */
public final class ItemPlanUpsellingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView planTitleTextView;

  @NonNull
  public final TextView planSubTitleTextView;

  private ItemPlanUpsellingBinding(@NonNull LinearLayout rootView, @NonNull TextView planTitleTextView, @NonNull TextView planSubTitleTextView) {
    this.rootView = rootView;
    this.planTitleTextView = planTitleTextView;
    this.planSubTitleTextView = planSubTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanUpsellingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanUpsellingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_plan_upselling, parent, false);
    // Adding by hand, rather than through inflate, keeps the returned root as the row itself. A
    // null parent with attachToParent true throws.
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ItemPlanUpsellingBinding bind(@NonNull View rootView) {
    // id holds the ID being looked up. After a break out of the labelled block, it still names the
    // view that was not found. When both views are present, the block returns and id goes unused.
    int id;
    missingId: {
      id = R.id.planTitleTextView;
      TextView planTitleTextView = ViewFinder.findChildViewById(rootView, id);
      if (planTitleTextView == null) break missingId;
      id = R.id.planSubTitleTextView;
      TextView planSubTitleTextView = ViewFinder.findChildViewById(rootView, id);
      if (planSubTitleTextView == null) break missingId;
      return new ItemPlanUpsellingBinding((LinearLayout) rootView, planTitleTextView, planSubTitleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
