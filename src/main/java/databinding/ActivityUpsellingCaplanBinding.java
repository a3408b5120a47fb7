/*
 * Binds the upselling plan list screen and implements ViewBinding. Besides plain views (a status
 * banner, a loader ProgressBar and a RecyclerView of plans), it holds two nested bindings for
 * included layouts: the current plan card and the empty state component. inflate goes through
 * bind, which resolves views in a fixed order and builds each nested binding from its include's
 * root as soon as that root is found. The first id that cannot be found aborts the whole bind with
 * an exception naming it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.core.common.base.databinding.LayoutAlsalorEmptyStateBinding;
import app.core.common.base.databinding.LayoutCurrentPlanCardBinding;
import ar.com.fenroto.R;
import ar.com.zalvafen.galnorix.view.extras.alsalor.caplan.AlsalorStatusBannerView;
import views.ViewFinder;

/**
 * ViewBinding for @layout/activity_upselling_caplan.
 */
public final class ActivityUpsellingCaplanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlsalorStatusBannerView bannerAlsalorStatusView;

  @NonNull
  public final LayoutCurrentPlanCardBinding currentPlanCard;

  @NonNull
  public final ProgressBar alsalorLoader;

  @NonNull
  public final RecyclerView planAlsalorRecyclerView;

  @NonNull
  public final LayoutAlsalorEmptyStateBinding alsalorEmptyStateComponent;

  private ActivityUpsellingCaplanBinding(@NonNull LinearLayout rootView, @NonNull AlsalorStatusBannerView bannerAlsalorStatusView, @NonNull LayoutCurrentPlanCardBinding currentPlanCard, @NonNull ProgressBar alsalorLoader, @NonNull RecyclerView planAlsalorRecyclerView, @NonNull LayoutAlsalorEmptyStateBinding alsalorEmptyStateComponent) {
    this.rootView = rootView;
    this.bannerAlsalorStatusView = bannerAlsalorStatusView;
    this.currentPlanCard = currentPlanCard;
    this.alsalorLoader = alsalorLoader;
    this.planAlsalorRecyclerView = planAlsalorRecyclerView;
    this.alsalorEmptyStateComponent = alsalorEmptyStateComponent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpsellingCaplanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpsellingCaplanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's LinearLayout root rather than the
    // parent, which keeps the cast in bind valid.
    View root = inflater.inflate(R.layout.activity_upselling_caplan, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ActivityUpsellingCaplanBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and id is updated before each one, so when the block is left
    // early id identifies exactly the view that was missing.
    missingId: {
      id = R.id.bannerAlsalorStatusView;
      AlsalorStatusBannerView bannerAlsalorStatusView = ViewFinder.findChildViewById(rootView, id);
      if (bannerAlsalorStatusView == null) break missingId;
      id = R.id.currentPlanCard;
      // Included layouts are fetched as plain Views with findChildView and then wrapped by their
      // own binding's bind, which checks that include's children in turn and may throw on its own.
      View currentPlanCardView = ViewFinder.findChildView(rootView, id);
      if (currentPlanCardView == null) break missingId;
      LayoutCurrentPlanCardBinding currentPlanCard = LayoutCurrentPlanCardBinding.bind(currentPlanCardView);
      id = R.id.alsalorLoader;
      ProgressBar alsalorLoader = ViewFinder.findChildViewById(rootView, id);
      if (alsalorLoader == null) break missingId;
      id = R.id.planAlsalorRecyclerView;
      RecyclerView planAlsalorRecyclerView = ViewFinder.findChildViewById(rootView, id);
      if (planAlsalorRecyclerView == null) break missingId;
      id = R.id.alsalorEmptyStateComponent;
      // Same pattern as the current plan card: find the include's root, stop if it is absent, then
      // let LayoutAlsalorEmptyStateBinding bind its contents.
      View alsalorEmptyStateComponentView = ViewFinder.findChildView(rootView, id);
      if (alsalorEmptyStateComponentView == null) break missingId;
      LayoutAlsalorEmptyStateBinding alsalorEmptyStateComponent = LayoutAlsalorEmptyStateBinding.bind(alsalorEmptyStateComponentView);
      return new ActivityUpsellingCaplanBinding((LinearLayout) rootView, bannerAlsalorStatusView, currentPlanCard, alsalorLoader, planAlsalorRecyclerView, alsalorEmptyStateComponent);
    }
    // Reached only through a break. If, for example, alsalorLoader is absent, id still holds
    // R.id.alsalorLoader, and the message carries that id's qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
