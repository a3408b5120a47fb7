/*
 * Binds the current plan card. inflate builds the tree unattached, adds it to the parent on
 * request, and passes it to bind. bind looks up ten views under the LinearLayout root in a fixed
 * order: the header row, the title and subtitle, the pre-discount title and cost, the discount
 * value and duration, the expand icon, the detail panel and its observation text. It stops at the
 * first absent view and throws with that view's resource name. ActivityPlanUpsellingListBinding
 * calls bind on the view it found for the card, so an error here surfaces while that screen is
 * bound.
 */
package app.core.common.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ar.com.fenroto.R;
import views.ViewFinder;

/**
 * ViewBinding for @layout/layout_current_plan_card.
 */
public final class LayoutCurrentPlanCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout collapsibleHeaderLayout;

  @NonNull
  public final TextView planTitleTextView;

  @NonNull
  public final TextView planSubTitleTextView;

  @NonNull
  public final TextView planTitleBeforeDiscountText;

  @NonNull
  public final TextView planCostBeforeDiscountText;

  @NonNull
  public final TextView textDiscountValue;

  @NonNull
  public final TextView textDiscountDuration;

  @NonNull
  public final ImageView sectionExpandableImageView;

  @NonNull
  public final LinearLayout planDetailView;

  @NonNull
  public final TextView planDetailObservationTextView;

  /**
   * The constructor only stores the views, and all checking is done in bind. Since the constructor
   * is private, bind is the only path to an instance, and inflate goes through it too.
   */
  private LayoutCurrentPlanCardBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout collapsibleHeaderLayout, @NonNull TextView planTitleTextView, @NonNull TextView planSubTitleTextView, @NonNull TextView planTitleBeforeDiscountText, @NonNull TextView planCostBeforeDiscountText, @NonNull TextView textDiscountValue, @NonNull TextView textDiscountDuration, @NonNull ImageView sectionExpandableImageView, @NonNull LinearLayout planDetailView, @NonNull TextView planDetailObservationTextView) {
    this.rootView = rootView;
    this.collapsibleHeaderLayout = collapsibleHeaderLayout;
    this.planTitleTextView = planTitleTextView;
    this.planSubTitleTextView = planSubTitleTextView;
    this.planTitleBeforeDiscountText = planTitleBeforeDiscountText;
    this.planCostBeforeDiscountText = planCostBeforeDiscountText;
    this.textDiscountValue = textDiscountValue;
    this.textDiscountDuration = textDiscountDuration;
    this.sectionExpandableImageView = sectionExpandableImageView;
    this.planDetailView = planDetailView;
    this.planDetailObservationTextView = planDetailObservationTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCurrentPlanCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation ignores attachToParent and adds the root by hand. The returned binding's root is
   * therefore the card itself, not the parent.
   */
  @NonNull
  public static LayoutCurrentPlanCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_current_plan_card, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static LayoutCurrentPlanCardBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, and a failed lookup breaks out with id still set. For
    // example, if only textDiscountDuration is absent, the first six lookups succeed and the
    // seventh breaks. The message then carries the name of textDiscountDuration.
    int id;
    missingId: {
      // The lookups run in the order the constructor takes them. The first null wins, so a layout
      // missing several views reports only the earliest in this order.
      id = R.id.collapsibleHeaderLayout;
      LinearLayout collapsibleHeaderLayout = ViewFinder.findChildViewById(rootView, id);
      if (collapsibleHeaderLayout == null) break missingId;
      id = R.id.planTitleTextView;
      TextView planTitleTextView = ViewFinder.findChildViewById(rootView, id);
      if (planTitleTextView == null) break missingId;
      id = R.id.planSubTitleTextView;
      TextView planSubTitleTextView = ViewFinder.findChildViewById(rootView, id);
      if (planSubTitleTextView == null) break missingId;
      id = R.id.planTitleBeforeDiscountText;
      TextView planTitleBeforeDiscountText = ViewFinder.findChildViewById(rootView, id);
      if (planTitleBeforeDiscountText == null) break missingId;
      id = R.id.planCostBeforeDiscountText;
      TextView planCostBeforeDiscountText = ViewFinder.findChildViewById(rootView, id);
      if (planCostBeforeDiscountText == null) break missingId;
      id = R.id.textDiscountValue;
      TextView textDiscountValue = ViewFinder.findChildViewById(rootView, id);
      if (textDiscountValue == null) break missingId;
      id = R.id.textDiscountDuration;
      TextView textDiscountDuration = ViewFinder.findChildViewById(rootView, id);
      if (textDiscountDuration == null) break missingId;
      id = R.id.sectionExpandableImageView;
      ImageView sectionExpandableImageView = ViewFinder.findChildViewById(rootView, id);
      if (sectionExpandableImageView == null) break missingId;
      id = R.id.planDetailView;
      LinearLayout planDetailView = ViewFinder.findChildViewById(rootView, id);
      if (planDetailView == null) break missingId;
      id = R.id.planDetailObservationTextView;
      TextView planDetailObservationTextView = ViewFinder.findChildViewById(rootView, id);
      if (planDetailObservationTextView == null) break missingId;
      // This is reached only when all ten lookups have found views. The root is cast to
      // LinearLayout without a check.
      return new LayoutCurrentPlanCardBinding((LinearLayout) rootView, collapsibleHeaderLayout, planTitleTextView, planSubTitleTextView, planTitleBeforeDiscountText, planCostBeforeDiscountText, textDiscountValue, textDiscountDuration, sectionExpandableImageView, planDetailView, planDetailObservationTextView);
    }
    // getResourceName turns the stored ID into its package:id/name form, which follows the fixed
    // prefix in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
