/*
 * Binds the upselling_detail layout: a root LinearLayout holding a status banner, a loader
 * ComposeView, plan card views, a feature list, a nested cost binding, terms text and a select
 * button. Unlike the other bindings, it implements ViewBinding and looks up views through
 * ViewFinder one at a time inside a labeled block. The first id that yields null breaks out of the
 * block. The code after the block turns that id into its resource name for the exception, so a
 * failure says exactly which view is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import ar.com.fenroto.R;
import ar.com.zalvafen.galnorix.view.customViews.PillWithBorderCustomView;
import ar.com.zalvafen.galnorix.view.extras.alsalor.caplan.AlsalorStatusBannerView;
import views.ViewFinder;

/**
 * ViewBinding for @layout/upselling_detail.
 */
public final class UpsellingDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlsalorStatusBannerView bannerPlanStatusView;

  @NonNull
  public final ComposeView alsalorDetailLoader;

  @NonNull
  public final LinearLayout planDetailTypeCard;

  @NonNull
  public final PillWithBorderCustomView pillView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final RecyclerView featuresList;

  @NonNull
  public final LinearLayout alsalorPlanCostGroup;

  /**
   * Holds a nested binding rather than a view; the children of the included cost layout are
   * reached through it.
   */
  @NonNull
  public final UpsellingPlanCostBinding planCost;

  @NonNull
  public final TextView termsAndConditionsCard;

  @NonNull
  public final Button upSellSelectedPlanButton;

  private UpsellingDetailBinding(@NonNull LinearLayout rootView, @NonNull AlsalorStatusBannerView bannerPlanStatusView, @NonNull ComposeView alsalorDetailLoader, @NonNull LinearLayout planDetailTypeCard, @NonNull PillWithBorderCustomView pillView, @NonNull TextView titleView, @NonNull RecyclerView featuresList, @NonNull LinearLayout alsalorPlanCostGroup, @NonNull UpsellingPlanCostBinding planCost, @NonNull TextView termsAndConditionsCard, @NonNull Button upSellSelectedPlanButton) {
    this.rootView = rootView;
    this.bannerPlanStatusView = bannerPlanStatusView;
    this.alsalorDetailLoader = alsalorDetailLoader;
    this.planDetailTypeCard = planDetailTypeCard;
    this.pillView = pillView;
    this.titleView = titleView;
    this.featuresList = featuresList;
    this.alsalorPlanCostGroup = alsalorPlanCostGroup;
    this.planCost = planCost;
    this.termsAndConditionsCard = termsAndConditionsCard;
    this.upSellSelectedPlanButton = upSellSelectedPlanButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpsellingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpsellingDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.upselling_detail, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static UpsellingDetailBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. It is set before each lookup, so after a break it still holds
    // the id that failed.
    int id;
    // The label missingId and the local String missingId below live in separate namespaces in
    // Java, so they do not clash.
    missingId: {
      id = R.id.bannerPlanStatusView;
      AlsalorStatusBannerView bannerPlanStatusView = ViewFinder.findChildViewById(rootView, id);
      if (bannerPlanStatusView == null) break missingId;
      id = R.id.alsalorDetailLoader;
      ComposeView alsalorDetailLoader = ViewFinder.findChildViewById(rootView, id);
      if (alsalorDetailLoader == null) break missingId;
      id = R.id.planDetailTypeCard;
      LinearLayout planDetailTypeCard = ViewFinder.findChildViewById(rootView, id);
      if (planDetailTypeCard == null) break missingId;
      id = R.id.pillView;
      PillWithBorderCustomView pillView = ViewFinder.findChildViewById(rootView, id);
      if (pillView == null) break missingId;
      id = R.id.titleView;
      TextView titleView = ViewFinder.findChildViewById(rootView, id);
      if (titleView == null) break missingId;
      id = R.id.featuresList;
      RecyclerView featuresList = ViewFinder.findChildViewById(rootView, id);
      if (featuresList == null) break missingId;
      id = R.id.alsalorPlanCostGroup;
      LinearLayout alsalorPlanCostGroup = ViewFinder.findChildViewById(rootView, id);
      if (alsalorPlanCostGroup == null) break missingId;
      id = R.id.planCost;
      // The cost view is found with findChildView instead of findChildViewById and then bound with
      // UpsellingPlanCostBinding.bind. Only the view itself is tested for null here; whatever the
      // nested bind does about its own children happens inside that call.
      View planCostView = ViewFinder.findChildView(rootView, id);
      if (planCostView == null) break missingId;
      UpsellingPlanCostBinding planCost = UpsellingPlanCostBinding.bind(planCostView);
      id = R.id.termsAndConditionsCard;
      TextView termsAndConditionsCard = ViewFinder.findChildViewById(rootView, id);
      if (termsAndConditionsCard == null) break missingId;
      id = R.id.upSellSelectedPlanButton;
      Button upSellSelectedPlanButton = ViewFinder.findChildViewById(rootView, id);
      if (upSellSelectedPlanButton == null) break missingId;
      // Reached only when all ten lookups succeed. Returning here is the only way out of the block
      // other than break.
      return new UpsellingDetailBinding((LinearLayout) rootView, bannerPlanStatusView, alsalorDetailLoader, planDetailTypeCard, pillView, titleView, featuresList, alsalorPlanCostGroup, planCost, termsAndConditionsCard, upSellSelectedPlanButton);
    }
    // For example, if titleView is absent, id holds the titleView id at the break. The message
    // then ends with that id's full resource name, in the package:type/entry form that
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
