/*
 * Binds a plan cost layout of four texts (the cost, the cost before discount, the discount value
 * and the discount duration) under a LinearLayout root. It implements ViewBinding; the short
 * inflate passes no parent, the long one inflates and calls bind, and bind looks each child up
 * through ViewFinder in a fixed order. The first lookup that returns null ends the labeled block,
 * and the value left in id names the missing view in the exception.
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
 * ViewBinding for @layout/layout_plan_cost.
 */
public final class LayoutPlanCostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textPlanCost;

  @NonNull
  public final TextView textCostBeforeDiscount;

  @NonNull
  public final TextView textDiscountValue;

  @NonNull
  public final TextView textDiscountDuration;

  private LayoutPlanCostBinding(@NonNull LinearLayout rootView, @NonNull TextView textPlanCost, @NonNull TextView textCostBeforeDiscount, @NonNull TextView textDiscountValue, @NonNull TextView textDiscountDuration) {
    this.rootView = rootView;
    this.textPlanCost = textPlanCost;
    this.textCostBeforeDiscount = textCostBeforeDiscount;
    this.textDiscountValue = textDiscountValue;
    this.textDiscountDuration = textDiscountDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlanCostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlanCostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout params but never attached by the inflater; addView
    // below does that when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_plan_cost, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static LayoutPlanCostBinding bind(@NonNull View rootView) {
    int id;
    // The order matters only for the message: if two views are missing, the one looked up first is
    // reported.
    missingId: {
      id = R.id.textPlanCost;
      TextView textPlanCost = ViewFinder.findChildViewById(rootView, id);
      if (textPlanCost == null) break missingId;
      id = R.id.textCostBeforeDiscount;
      TextView textCostBeforeDiscount = ViewFinder.findChildViewById(rootView, id);
      if (textCostBeforeDiscount == null) break missingId;
      id = R.id.textDiscountValue;
      TextView textDiscountValue = ViewFinder.findChildViewById(rootView, id);
      if (textDiscountValue == null) break missingId;
      // Example: the first three are found and textDiscountDuration is missing, so id is left set
      // here and the exception names textDiscountDuration.
      id = R.id.textDiscountDuration;
      TextView textDiscountDuration = ViewFinder.findChildViewById(rootView, id);
      if (textDiscountDuration == null) break missingId;
      return new LayoutPlanCostBinding((LinearLayout) rootView, textPlanCost, textCostBeforeDiscount, textDiscountValue, textDiscountDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
