/*
 * Holds typed references to the views of the upselling_plan_cost layout, whose root is a
 * LinearLayout. inflate builds the layout without attaching it, adds it to parent when asked, then
 * hands the root to bind. bind looks up each of the five child views by id in a fixed order. The
 * first lookup that comes back null ends the search with a NullPointerException naming that id's
 * resource. Because the constructor is private and is reached only after every check passes, a
 * binding is built only when all five views are present.
 */
package databinding;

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
 * ViewBinding for @layout/upselling_plan_cost.
 */
public final class UpsellingPlanCostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView textPlanGift;

  @NonNull
  public final LinearLayout alsalorPlanCostAndDiscount;

  @NonNull
  public final TextView oldPriceText;

  @NonNull
  public final TextView textDiscountValue;

  private UpsellingPlanCostBinding(@NonNull LinearLayout rootView, @NonNull TextView totalText, @NonNull TextView textPlanGift, @NonNull LinearLayout alsalorPlanCostAndDiscount, @NonNull TextView oldPriceText, @NonNull TextView textDiscountValue) {
    this.rootView = rootView;
    this.totalText = totalText;
    this.textPlanGift = textPlanGift;
    this.alsalorPlanCostAndDiscount = alsalorPlanCostAndDiscount;
    this.oldPriceText = oldPriceText;
    this.textDiscountValue = textDiscountValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpsellingPlanCostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterwards, so bind gets the layout's
    // own root rather than the parent. When attachToParent is true, parent must not be null or
    // addView fails.
    View root = inflater.inflate(R.layout.upselling_plan_cost, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static UpsellingPlanCostBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so after a break it names the view that was missing.
    // For example, if only oldPriceText is absent, the message carries R.id.oldPriceText's
    // resource name.
    missingId: {
      id = R.id.totalText;
      TextView totalText = ViewFinder.findChildViewById(rootView, id);
      if (totalText == null) break missingId;
      id = R.id.textPlanGift;
      TextView textPlanGift = ViewFinder.findChildViewById(rootView, id);
      if (textPlanGift == null) break missingId;
      id = R.id.alsalorPlanCostAndDiscount;
      LinearLayout alsalorPlanCostAndDiscount = ViewFinder.findChildViewById(rootView, id);
      if (alsalorPlanCostAndDiscount == null) break missingId;
      id = R.id.oldPriceText;
      TextView oldPriceText = ViewFinder.findChildViewById(rootView, id);
      if (oldPriceText == null) break missingId;
      id = R.id.textDiscountValue;
      TextView textDiscountValue = ViewFinder.findChildViewById(rootView, id);
      if (textDiscountValue == null) break missingId;
      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new UpsellingPlanCostBinding((LinearLayout) rootView, totalText, textPlanGift, alsalorPlanCostAndDiscount, oldPriceText, textDiscountValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
