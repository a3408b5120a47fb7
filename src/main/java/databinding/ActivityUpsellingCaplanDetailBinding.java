/*
 * Binds the upselling plan detail screen: a status banner, a loader, a plan type card, title and
 * feature list, cost texts with and without discount, a terms card and a select button. It also
 * holds the cost section as a nested LayoutPlanCostBinding. The class implements ViewBinding. Both
 * inflate overloads funnel into bind. bind walks the ten children in declaration order inside a
 * labeled block, updating id before each lookup. Any miss breaks out and raises a
 * NullPointerException carrying that id's resource name, so a returned binding has every field
 * filled. The nested cost binding is created mid-sequence, so its own checks run before the later
 * text and button lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import ar.com.fenroto.R;
import ar.com.zalvafen.galnorix.view.extras.alsalor.caplan.AlsalorStatusBannerView;
import views.ViewFinder;

/**
 * ViewBinding for @layout/activity_upselling_caplan_detail.
 */
public final class ActivityUpsellingCaplanDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlsalorStatusBannerView bannerPlanStatusView;

  @NonNull
  public final ProgressBar alsalorDetailLoader;

  @NonNull
  public final LinearLayout planDetailTypeCard;

  @NonNull
  public final TextView planTitleTextView;

  @NonNull
  public final RecyclerView planFeaturesRecyclerView;

  @NonNull
  public final LayoutPlanCostBinding planCostLayout;

  @NonNull
  public final TextView alsalorPlanCostWithDiscountTextView;

  @NonNull
  public final TextView alsalorPlanCostTextView;

  @NonNull
  public final TextView termsAndConditionsCard;

  @NonNull
  public final Button upSellSelectedPlanButton;

  private ActivityUpsellingCaplanDetailBinding(@NonNull LinearLayout rootView, @NonNull AlsalorStatusBannerView bannerPlanStatusView, @NonNull ProgressBar alsalorDetailLoader, @NonNull LinearLayout planDetailTypeCard, @NonNull TextView planTitleTextView, @NonNull RecyclerView planFeaturesRecyclerView, @NonNull LayoutPlanCostBinding planCostLayout, @NonNull TextView alsalorPlanCostWithDiscountTextView, @NonNull TextView alsalorPlanCostTextView, @NonNull TextView termsAndConditionsCard, @NonNull Button upSellSelectedPlanButton) {
    this.rootView = rootView;
    this.bannerPlanStatusView = bannerPlanStatusView;
    this.alsalorDetailLoader = alsalorDetailLoader;
    this.planDetailTypeCard = planDetailTypeCard;
    this.planTitleTextView = planTitleTextView;
    this.planFeaturesRecyclerView = planFeaturesRecyclerView;
    this.planCostLayout = planCostLayout;
    this.alsalorPlanCostWithDiscountTextView = alsalorPlanCostWithDiscountTextView;
    this.alsalorPlanCostTextView = alsalorPlanCostTextView;
    this.termsAndConditionsCard = termsAndConditionsCard;
    this.upSellSelectedPlanButton = upSellSelectedPlanButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpsellingCaplanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpsellingCaplanDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's own root because attachToRoot is false, and bind relies on
    // that root being the LinearLayout. Attaching to parent is deferred to the explicit addView.
    View root = inflater.inflate(R.layout.activity_upselling_caplan_detail, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ActivityUpsellingCaplanDetailBinding bind(@NonNull View rootView) {
    int id;
    // The sequence is ordered and short-circuits: a missing bannerPlanStatusView stops everything
    // at the first step, and later views are not looked up at all.
    missingId: {
      id = R.id.bannerPlanStatusView;
      AlsalorStatusBannerView bannerPlanStatusView = ViewFinder.findChildViewById(rootView, id);
      if (bannerPlanStatusView == null) break missingId;
      id = R.id.alsalorDetailLoader;
      ProgressBar alsalorDetailLoader = ViewFinder.findChildViewById(rootView, id);
      if (alsalorDetailLoader == null) break missingId;
      id = R.id.planDetailTypeCard;
      // findChildViewById is generic, so the target type is chosen by the local variable.
      // planDetailTypeCard must really be a LinearLayout in the XML, or the assignment fails at
      // run time.
      LinearLayout planDetailTypeCard = ViewFinder.findChildViewById(rootView, id);
      if (planDetailTypeCard == null) break missingId;
      id = R.id.planTitleTextView;
      TextView planTitleTextView = ViewFinder.findChildViewById(rootView, id);
      if (planTitleTextView == null) break missingId;
      id = R.id.planFeaturesRecyclerView;
      RecyclerView planFeaturesRecyclerView = ViewFinder.findChildViewById(rootView, id);
      if (planFeaturesRecyclerView == null) break missingId;
      id = R.id.planCostLayout;
      // planCostLayout is an include, fetched as a plain View and then bound by
      // LayoutPlanCostBinding.bind. That nested bind performs its own checks on the cost section's
      // children before this method continues.
      View planCostLayoutView = ViewFinder.findChildView(rootView, id);
      if (planCostLayoutView == null) break missingId;
      LayoutPlanCostBinding planCostLayout = LayoutPlanCostBinding.bind(planCostLayoutView);
      id = R.id.alsalorPlanCostWithDiscountTextView;
      // The discounted and regular cost texts are looked up separately from the nested cost
      // binding, so both must exist at this layout's level, not only inside the include.
      TextView alsalorPlanCostWithDiscountTextView = ViewFinder.findChildViewById(rootView, id);
      if (alsalorPlanCostWithDiscountTextView == null) break missingId;
      id = R.id.alsalorPlanCostTextView;
      TextView alsalorPlanCostTextView = ViewFinder.findChildViewById(rootView, id);
      if (alsalorPlanCostTextView == null) break missingId;
      id = R.id.termsAndConditionsCard;
      TextView termsAndConditionsCard = ViewFinder.findChildViewById(rootView, id);
      if (termsAndConditionsCard == null) break missingId;
      id = R.id.upSellSelectedPlanButton;
      Button upSellSelectedPlanButton = ViewFinder.findChildViewById(rootView, id);
      if (upSellSelectedPlanButton == null) break missingId;
      return new ActivityUpsellingCaplanDetailBinding((LinearLayout) rootView, bannerPlanStatusView, alsalorDetailLoader, planDetailTypeCard, planTitleTextView, planFeaturesRecyclerView, planCostLayout, alsalorPlanCostWithDiscountTextView, alsalorPlanCostTextView, termsAndConditionsCard, upSellSelectedPlanButton);
    }
    // Reached only by a break. id still holds the id that failed, so if for example
    // termsAndConditionsCard is absent, the message carries the qualified name of
    // R.id.termsAndConditionsCard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
