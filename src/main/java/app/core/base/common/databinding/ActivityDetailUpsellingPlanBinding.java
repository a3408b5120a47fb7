/*
 * Gives typed access to the views of the activity_detail_upselling_plan layout, found once by ID
 * and then read as fields. inflate builds the layout, attaches it to the parent when asked and
 * hands the root to bind; bind looks up each required child in turn, wraps the header include in
 * its own binding, and throws if any one is absent. The root passed to bind must be a
 * LinearLayout, since it is cast to one.
 */
package app.core.base.common.databinding;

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
import lib.app.base.common.databinding.LayoutPlanHeaderBinding;
import views.ViewFinder;

/**
 * ViewBinding for @layout/activity_detail_upselling_plan.
 */
public final class ActivityDetailUpsellingPlanBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, as the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the included header layout rather than a plain view, so its children are
   * reached through it.
   */
  @NonNull
  public final LayoutPlanHeaderBinding headerContainer;

  @NonNull
  public final ProgressBar alsalorDetailLoader;

  @NonNull
  public final LinearLayout planDetailTypeCard;

  @NonNull
  public final TextView titleDetailPlanTextView;

  @NonNull
  public final RecyclerView detailsRecycleView;

  @NonNull
  public final TextView alsalorPlanCostWithDiscountTextView;

  @NonNull
  public final TextView alsalorPlanCostTextView;

  @NonNull
  public final TextView termsAndConditionsCard;

  @NonNull
  public final Button upSellSelectedPlanButton;

  /**
   * Private, so instances come only from bind or inflate, after every required view has been
   * found.
   */
  private ActivityDetailUpsellingPlanBinding(@NonNull LinearLayout rootView, @NonNull LayoutPlanHeaderBinding headerContainer, @NonNull ProgressBar alsalorDetailLoader, @NonNull LinearLayout planDetailTypeCard, @NonNull TextView titleDetailPlanTextView, @NonNull RecyclerView detailsRecycleView, @NonNull TextView alsalorPlanCostWithDiscountTextView, @NonNull TextView alsalorPlanCostTextView, @NonNull TextView termsAndConditionsCard, @NonNull Button upSellSelectedPlanButton) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.alsalorDetailLoader = alsalorDetailLoader;
    this.planDetailTypeCard = planDetailTypeCard;
    this.titleDetailPlanTextView = titleDetailPlanTextView;
    this.detailsRecycleView = detailsRecycleView;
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
  public static ActivityDetailUpsellingPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the layout is inflated detached, so layout params declared on its root are
    // not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailUpsellingPlanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so root layout params can be generated, with attachment left
    // false; when attachToParent is true the view is added afterwards, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.activity_detail_upselling_plan, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ActivityDetailUpsellingPlanBinding bind(@NonNull View rootView) {
    // id always holds the ID of the view being looked up, so after a break it names the one that
    // was missing.
    int id;
    // Any missing view breaks out of this labelled block, skipping the return and falling through
    // to the exception below.
    missingId: {
      id = R.id.headerContainer;
      // The header is looked up through findChildView rather than findChildViewById and then bound
      // as a nested layout; a null result counts as missing like the rest.
      View headerContainerView = ViewFinder.findChildView(rootView, id);
      if (headerContainerView == null) break missingId;
      LayoutPlanHeaderBinding headerContainer = LayoutPlanHeaderBinding.bind(headerContainerView);
      id = R.id.alsalorDetailLoader;
      ProgressBar alsalorDetailLoader = ViewFinder.findChildViewById(rootView, id);
      if (alsalorDetailLoader == null) break missingId;
      id = R.id.planDetailTypeCard;
      LinearLayout planDetailTypeCard = ViewFinder.findChildViewById(rootView, id);
      if (planDetailTypeCard == null) break missingId;
      id = R.id.titleDetailPlanTextView;
      TextView titleDetailPlanTextView = ViewFinder.findChildViewById(rootView, id);
      if (titleDetailPlanTextView == null) break missingId;
      id = R.id.detailsRecycleView;
      RecyclerView detailsRecycleView = ViewFinder.findChildViewById(rootView, id);
      if (detailsRecycleView == null) break missingId;
      id = R.id.alsalorPlanCostWithDiscountTextView;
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
      // The cast requires the root given to bind to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityDetailUpsellingPlanBinding((LinearLayout) rootView, headerContainer, alsalorDetailLoader, planDetailTypeCard, titleDetailPlanTextView, detailsRecycleView, alsalorPlanCostWithDiscountTextView, alsalorPlanCostTextView, termsAndConditionsCard, upSellSelectedPlanButton);
    }
    // getResourceName turns the numeric ID into its resource name, so the exception names the
    // missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
