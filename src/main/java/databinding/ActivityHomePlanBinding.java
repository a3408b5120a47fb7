/*
 * Binds the home plan screen, whose FrameLayout root holds backgrounds, a progress bar, an
 * included empty-state layout, plan and family views, a service-status button, a promotions view
 * and a packs list. Unlike the plain findViewById bindings, bind searches with
 * ViewFinder.findChildViewById and checks each view right after its lookup, stopping at the first
 * one absent. The included empty state is wrapped in its own LayoutHomeEmptyStateBinding, and the
 * error message names the exact missing ID. Both inflate overloads end in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;
import ar.com.zalvafen.galnorix.view.plan.PromotionsView;
import databinding.LayoutHomeEmptyStateBinding;
import views.ViewFinder;

public final class ActivityHomePlanBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, which satisfies the ViewBinding contract.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View backgroundEmptySate;

  @NonNull
  public final View planExtrasBackground;

  @NonNull
  public final ProgressBar homePlanProgressBar;

  /**
   * Not a raw view: this is the included layout's own binding, built from the view found under
   * emptyStateHomePlan.
   */
  @NonNull
  public final LayoutHomeEmptyStateBinding emptyStateHomePlan;

  @NonNull
  public final TextView censusBenefitsTextView;

  @NonNull
  public final LinearLayout planCardView;

  @NonNull
  public final RecyclerView familyRecyclerView;

  @NonNull
  public final Button serviceStatusButton;

  @NonNull
  public final View promotionsDividerTop;

  /**
   * Typed as the app's PromotionsView, so the view under this ID must be that class or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final PromotionsView layoutPromotions;

  @NonNull
  public final TextView packsTitle;

  @NonNull
  public final RecyclerView packsRecyclerView;

  private ActivityHomePlanBinding(@NonNull FrameLayout rootView, @NonNull View backgroundEmptySate, @NonNull View planExtrasBackground, @NonNull ProgressBar homePlanProgressBar, @NonNull LayoutHomeEmptyStateBinding emptyStateHomePlan, @NonNull TextView censusBenefitsTextView, @NonNull LinearLayout planCardView, @NonNull RecyclerView familyRecyclerView, @NonNull Button serviceStatusButton, @NonNull View promotionsDividerTop, @NonNull PromotionsView layoutPromotions, @NonNull TextView packsTitle, @NonNull RecyclerView packsRecyclerView) {
    this.rootView = rootView;
    this.backgroundEmptySate = backgroundEmptySate;
    this.planExtrasBackground = planExtrasBackground;
    this.homePlanProgressBar = homePlanProgressBar;
    this.emptyStateHomePlan = emptyStateHomePlan;
    this.censusBenefitsTextView = censusBenefitsTextView;
    this.planCardView = planCardView;
    this.familyRecyclerView = familyRecyclerView;
    this.serviceStatusButton = serviceStatusButton;
    this.promotionsDividerTop = promotionsDividerTop;
    this.layoutPromotions = layoutPromotions;
    this.packsTitle = packsTitle;
    this.packsRecyclerView = packsRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomePlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the parent branch in the other overload
    // is never taken and no layout params come from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home_plan, parent, false);
    // With true, the parent must be non-null; the view is attached before bind, so a failing bind
    // leaves it in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomePlanBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; after a break it still names the view that was missing.
    int id;
    // Each lookup breaks out of this labeled block on null, skipping the constructor and falling
    // through to the throw below; only a full pass returns.
    missingId: {
      id = R.id.backgroundEmptySate;
      View backgroundEmptySate = ViewFinder.findChildViewById(rootView, id);
      if (backgroundEmptySate == null) {
        break missingId;
      }

      id = R.id.planExtrasBackground;
      View planExtrasBackground = ViewFinder.findChildViewById(rootView, id);
      if (planExtrasBackground == null) {
        break missingId;
      }

      id = R.id.homePlanProgressBar;
      ProgressBar homePlanProgressBar = ViewFinder.findChildViewById(rootView, id);
      if (homePlanProgressBar == null) {
        break missingId;
      }

      id = R.id.emptyStateHomePlan;
      View emptyStateHomePlan = ViewFinder.findChildViewById(rootView, id);
      if (emptyStateHomePlan == null) {
        break missingId;
      }
      // Wrapped immediately, before the remaining lookups, so this nested bind runs even when a
      // later view turns out to be missing.
      LayoutHomeEmptyStateBinding binding_emptyStateHomePlan = LayoutHomeEmptyStateBinding.bind(emptyStateHomePlan);

      id = R.id.censusBenefitsTextView;
      TextView censusBenefitsTextView = ViewFinder.findChildViewById(rootView, id);
      if (censusBenefitsTextView == null) {
        break missingId;
      }

      id = R.id.planCardView;
      LinearLayout planCardView = ViewFinder.findChildViewById(rootView, id);
      if (planCardView == null) {
        break missingId;
      }

      id = R.id.familyRecyclerView;
      RecyclerView familyRecyclerView = ViewFinder.findChildViewById(rootView, id);
      if (familyRecyclerView == null) {
        break missingId;
      }

      id = R.id.serviceStatusButton;
      Button serviceStatusButton = ViewFinder.findChildViewById(rootView, id);
      if (serviceStatusButton == null) {
        break missingId;
      }

      id = R.id.promotionsDividerTop;
      View promotionsDividerTop = ViewFinder.findChildViewById(rootView, id);
      if (promotionsDividerTop == null) {
        break missingId;
      }

      id = R.id.layoutPromotions;
      PromotionsView layoutPromotions = ViewFinder.findChildViewById(rootView, id);
      if (layoutPromotions == null) {
        break missingId;
      }

      id = R.id.packsTitle;
      TextView packsTitle = ViewFinder.findChildViewById(rootView, id);
      if (packsTitle == null) {
        break missingId;
      }

      id = R.id.packsRecyclerView;
      RecyclerView packsRecyclerView = ViewFinder.findChildViewById(rootView, id);
      if (packsRecyclerView == null) {
        break missingId;
      }

      // Reached only after every lookup returned non-null; the root cast throws ClassCastException
      // if the layout's top view is not a FrameLayout.
      return new ActivityHomePlanBinding((FrameLayout) rootView, backgroundEmptySate, planExtrasBackground, homePlanProgressBar, binding_emptyStateHomePlan, censusBenefitsTextView, planCardView, familyRecyclerView, serviceStatusButton, promotionsDividerTop, layoutPromotions, packsTitle, packsRecyclerView);
    }
    // Converts the int ID into its resource name for the message. For example, if packsTitle is
    // absent, id still equals R.id.packsTitle and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
