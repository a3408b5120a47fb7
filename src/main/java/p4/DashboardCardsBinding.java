/*
 * Binds the dashboard_cards layout: a LinearLayout root holding three item frames, three icon
 * images, an overlay image and a count text. inflate builds the tree and hands it to bind. bind
 * fetches each of the eight views in order and throws at the first one absent. The private
 * constructor runs only when all are found, so a binding never holds a null view.
 */
package p4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;
import views.ViewFinder;

public final class DashboardCardsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Item frames and icon images alternate: first frame, first icon, then the second pair and the
   * third pair, in the same order bind checks them.
   */
  @NonNull
  public final FrameLayout dashboardPassesGroupFirstItem;

  @NonNull
  public final ImageView ottFirstIconImageView;

  @NonNull
  public final FrameLayout dashboardPassesGroupSecondItem;

  @NonNull
  public final ImageView ottSecondIconImageView;

  @NonNull
  public final FrameLayout dashboardPassesGroupThirdItem;

  @NonNull
  public final ImageView ottThirdIconImageView;

  /**
   * Checked after all three frame and icon pairs, so if it and an earlier view are both absent,
   * the earlier one is reported.
   */
  @NonNull
  public final ImageView ottIconOverlay;

  @NonNull
  public final TextView passesCountTextView;

  private DashboardCardsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout dashboardPassesGroupFirstItem, @NonNull ImageView ottFirstIconImageView, @NonNull FrameLayout dashboardPassesGroupSecondItem, @NonNull ImageView ottSecondIconImageView, @NonNull FrameLayout dashboardPassesGroupThirdItem, @NonNull ImageView ottThirdIconImageView, @NonNull ImageView ottIconOverlay, @NonNull TextView passesCountTextView) {
    this.rootView = rootView;
    this.dashboardPassesGroupFirstItem = dashboardPassesGroupFirstItem;
    this.ottFirstIconImageView = ottFirstIconImageView;
    this.dashboardPassesGroupSecondItem = dashboardPassesGroupSecondItem;
    this.ottSecondIconImageView = ottSecondIconImageView;
    this.dashboardPassesGroupThirdItem = dashboardPassesGroupThirdItem;
    this.ottThirdIconImageView = ottThirdIconImageView;
    this.ottIconOverlay = ottIconOverlay;
    this.passesCountTextView = passesCountTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout params are not drawn from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. Attaching is left to the addView below, which runs only when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dashboard_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardCardsBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the failure path after the block can name the view
    // that broke the chain.
    int id;
    missingId: {
      id = R.id.dashboardPassesGroupFirstItem;
      FrameLayout dashboardPassesGroupFirstItem = ViewFinder.findChildViewById(rootView, id);
      if (dashboardPassesGroupFirstItem == null) {
        break missingId;
      }

      id = R.id.ottFirstIconImageView;
      ImageView ottFirstIconImageView = ViewFinder.findChildViewById(rootView, id);
      if (ottFirstIconImageView == null) {
        break missingId;
      }

      id = R.id.dashboardPassesGroupSecondItem;
      FrameLayout dashboardPassesGroupSecondItem = ViewFinder.findChildViewById(rootView, id);
      if (dashboardPassesGroupSecondItem == null) {
        break missingId;
      }

      id = R.id.ottSecondIconImageView;
      ImageView ottSecondIconImageView = ViewFinder.findChildViewById(rootView, id);
      if (ottSecondIconImageView == null) {
        break missingId;
      }

      id = R.id.dashboardPassesGroupThirdItem;
      FrameLayout dashboardPassesGroupThirdItem = ViewFinder.findChildViewById(rootView, id);
      if (dashboardPassesGroupThirdItem == null) {
        break missingId;
      }

      id = R.id.ottThirdIconImageView;
      ImageView ottThirdIconImageView = ViewFinder.findChildViewById(rootView, id);
      if (ottThirdIconImageView == null) {
        break missingId;
      }

      id = R.id.ottIconOverlay;
      ImageView ottIconOverlay = ViewFinder.findChildViewById(rootView, id);
      if (ottIconOverlay == null) {
        break missingId;
      }

      id = R.id.passesCountTextView;
      TextView passesCountTextView = ViewFinder.findChildViewById(rootView, id);
      if (passesCountTextView == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new DashboardCardsBinding((LinearLayout) rootView, dashboardPassesGroupFirstItem, ottFirstIconImageView, dashboardPassesGroupSecondItem, ottSecondIconImageView, dashboardPassesGroupThirdItem, ottThirdIconImageView, ottIconOverlay, passesCountTextView);
    }
    // getResourceName turns the failed numeric id into its full name in package:type/entry form. A
    // missing passesCountTextView is therefore reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
