/*
 * Binds the detail dashboard layout: a FrameLayout root holding a content column, a tab strip,
 * three indicator images, a RecyclerView, an empty-state group, a product services button and an
 * included error view. inflate creates the tree and forwards it to bind. bind resolves each child
 * in a fixed order and wraps the included error view in its own ViewHomeDetailErrorBinding. The
 * first lookup that returns null stops the bind with an exception naming that view's resource, so
 * a binding that is returned has every field set.
 */
package p4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;
import com.google.android.material.tabs.TabLayout;
import databinding.ViewHomeDetailErrorBinding;
import views.ViewFinder;

public final class ActivityDetailDashboardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentDetailDashboard;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView indicatorOneImageView;

  @NonNull
  public final ImageView indicatorTwoImageView;

  @NonNull
  public final ImageView indicatorThreeImageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout emptyStateGroup;

  @NonNull
  public final Button productServicesButton;

  /**
   * Holds a nested binding rather than the raw view; bind builds it from the view found under the
   * dialogErrorContainer ID.
   */
  @NonNull
  public final ViewHomeDetailErrorBinding dialogErrorContainer;

  private ActivityDetailDashboardBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentDetailDashboard, @NonNull TabLayout tabLayout,
      @NonNull ImageView indicatorOneImageView, @NonNull ImageView indicatorTwoImageView,
      @NonNull ImageView indicatorThreeImageView, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout emptyStateGroup, @NonNull Button productServicesButton,
      @NonNull ViewHomeDetailErrorBinding dialogErrorContainer) {
    this.rootView = rootView;
    this.contentDetailDashboard = contentDetailDashboard;
    this.tabLayout = tabLayout;
    this.indicatorOneImageView = indicatorOneImageView;
    this.indicatorTwoImageView = indicatorTwoImageView;
    this.indicatorThreeImageView = indicatorThreeImageView;
    this.recyclerView = recyclerView;
    this.emptyStateGroup = emptyStateGroup;
    this.productServicesButton = productServicesButton;
    this.dialogErrorContainer = dialogErrorContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * A shorthand for a detached tree: with a null parent and a false flag, the root gets no layout
   * params from a parent and addView is never reached.
   */
  @NonNull
  public static ActivityDetailDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_detail_dashboard, parent, false);
    // Attaching after inflation keeps the return value as the inflated root; passing true with a
    // null parent fails on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailDashboardBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup just tried, so after a break it names the view that was
    // missing.
    int id;
    // Each null check breaks out of this labeled block, which skips the return and falls through
    // to the error path below.
    missingId: {
      id = R.id.contentDetailDashboard;
      LinearLayout contentDetailDashboard = ViewFinder.findChildViewById(rootView, id);
      if (contentDetailDashboard == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewFinder.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.indicatorOneImageView;
      ImageView indicatorOneImageView = ViewFinder.findChildViewById(rootView, id);
      if (indicatorOneImageView == null) {
        break missingId;
      }

      id = R.id.indicatorTwoImageView;
      ImageView indicatorTwoImageView = ViewFinder.findChildViewById(rootView, id);
      if (indicatorTwoImageView == null) {
        break missingId;
      }

      id = R.id.indicatorThreeImageView;
      ImageView indicatorThreeImageView = ViewFinder.findChildViewById(rootView, id);
      if (indicatorThreeImageView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewFinder.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.emptyStateGroup;
      LinearLayout emptyStateGroup = ViewFinder.findChildViewById(rootView, id);
      if (emptyStateGroup == null) {
        break missingId;
      }

      id = R.id.productServicesButton;
      Button productServicesButton = ViewFinder.findChildViewById(rootView, id);
      if (productServicesButton == null) {
        break missingId;
      }

      id = R.id.dialogErrorContainer;
      View dialogErrorContainer = ViewFinder.findChildViewById(rootView, id);
      if (dialogErrorContainer == null) {
        break missingId;
      }
      // This line is reached only once the container view was found, so the nested bind always
      // receives a non-null view.
      ViewHomeDetailErrorBinding binding_dialogErrorContainer = ViewHomeDetailErrorBinding.bind(dialogErrorContainer);

      return new ActivityDetailDashboardBinding((FrameLayout) rootView, contentDetailDashboard,
          tabLayout, indicatorOneImageView, indicatorTwoImageView, indicatorThreeImageView,
          recyclerView, emptyStateGroup, productServicesButton, binding_dialogErrorContainer);
    }
    // Turns the failing ID into its resource name; for example, if recyclerView is the first null
    // lookup, the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
