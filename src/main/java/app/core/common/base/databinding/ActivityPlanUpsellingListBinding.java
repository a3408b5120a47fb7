/*
 * Binds the upselling plan list layout. inflate builds the tree unattached, adds it to the parent
 * on request, and passes the root to bind. bind takes the root itself as the scroll view, then
 * finds the header, the current plan card, the loader, the list and the empty state, in that
 * order. It builds nested bindings for the header, the card and the empty state. The first missing
 * view ends the search, and the exception names its resource.
 */
package app.core.common.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import ar.com.fenroto.R;
import lib.app.base.common.databinding.LayoutPlanHeaderBinding;
import views.ViewFinder;

/**
 * ViewBinding for @layout/activity_plan_upselling_list.
 */
public final class ActivityPlanUpsellingListBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * This is the same object as the root. bind casts the root view to ScrollView and stores it
   * twice, once as root and once under this name.
   */
  @NonNull
  public final ScrollView detailScrollView;

  @NonNull
  public final LayoutPlanHeaderBinding headerContainer;

  @NonNull
  public final LayoutCurrentPlanCardBinding currentPlanCard;

  @NonNull
  public final ProgressBar alsalorLoader;

  @NonNull
  public final RecyclerView planAlsalorRecyclerView;

  @NonNull
  public final LayoutAlsalorEmptyStateBinding alsalorEmptyStateComponent;

  private ActivityPlanUpsellingListBinding(@NonNull ScrollView rootView, @NonNull ScrollView detailScrollView, @NonNull LayoutPlanHeaderBinding headerContainer, @NonNull LayoutCurrentPlanCardBinding currentPlanCard, @NonNull ProgressBar alsalorLoader, @NonNull RecyclerView planAlsalorRecyclerView, @NonNull LayoutAlsalorEmptyStateBinding alsalorEmptyStateComponent) {
    this.rootView = rootView;
    this.detailScrollView = detailScrollView;
    this.headerContainer = headerContainer;
    this.currentPlanCard = currentPlanCard;
    this.alsalorLoader = alsalorLoader;
    this.planAlsalorRecyclerView = planAlsalorRecyclerView;
    this.alsalorEmptyStateComponent = alsalorEmptyStateComponent;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlanUpsellingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanUpsellingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_plan_upselling_list, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ActivityPlanUpsellingListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ScrollView detailScrollView = (ScrollView) rootView;
      id = R.id.headerContainer;
      // The included layouts are found with findChildView and then bound with their own bind. The
      // plain loader and list use findChildViewById.
      View headerContainerView = ViewFinder.findChildView(rootView, id);
      if (headerContainerView == null) break missingId;
      LayoutPlanHeaderBinding headerContainer = LayoutPlanHeaderBinding.bind(headerContainerView);
      id = R.id.currentPlanCard;
      View currentPlanCardView = ViewFinder.findChildView(rootView, id);
      if (currentPlanCardView == null) break missingId;
      // The card binding looks up its own ten views here. A missing one throws from that bind,
      // with its own ID, before the loader is sought.
      LayoutCurrentPlanCardBinding currentPlanCard = LayoutCurrentPlanCardBinding.bind(currentPlanCardView);
      id = R.id.alsalorLoader;
      ProgressBar alsalorLoader = ViewFinder.findChildViewById(rootView, id);
      if (alsalorLoader == null) break missingId;
      id = R.id.planAlsalorRecyclerView;
      RecyclerView planAlsalorRecyclerView = ViewFinder.findChildViewById(rootView, id);
      if (planAlsalorRecyclerView == null) break missingId;
      id = R.id.alsalorEmptyStateComponent;
      View alsalorEmptyStateComponentView = ViewFinder.findChildView(rootView, id);
      if (alsalorEmptyStateComponentView == null) break missingId;
      // LayoutAlsalorEmptyStateBinding.bind only casts the view to LinearLayout, so the view found
      // must be one.
      LayoutAlsalorEmptyStateBinding alsalorEmptyStateComponent = LayoutAlsalorEmptyStateBinding.bind(alsalorEmptyStateComponentView);
      return new ActivityPlanUpsellingListBinding((ScrollView) rootView, detailScrollView, headerContainer, currentPlanCard, alsalorLoader, planAlsalorRecyclerView, alsalorEmptyStateComponent);
    }
    // id is the lookup that failed. getResourceName turns it into its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
