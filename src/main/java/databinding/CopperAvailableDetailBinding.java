/*
 * Binds the copper_available_detail layout: a content LinearLayout, a search text, a
 * TabsCustomView, a RecyclerView list, a tab button, and an included error section wrapped in its
 * own ViewHomeDetailErrorBinding. bind walks the ids in order inside a labeled block and throws on
 * the first missing one, naming its resource; otherwise it builds the binding with the root cast
 * to FrameLayout. inflate produces the layout detached, optionally attaches it, and then calls
 * bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;
import ar.com.zalvafen.galnorix.view.customViews.TabsCustomView;
import views.ViewFinder;

public final class CopperAvailableDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentHomeDashboardDetail;

  @NonNull
  public final TextView searchField;

  @NonNull
  public final TabsCustomView tabsContainer;

  @NonNull
  public final RecyclerView homeDashboardDetailList;

  @NonNull
  public final Button tabButton;

  /**
   * A nested binding rather than a plain view, so the error section's own children are reached
   * through it.
   */
  @NonNull
  public final ViewHomeDetailErrorBinding errorHomeDashboardDetail;

  private CopperAvailableDetailBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentHomeDashboardDetail, @NonNull TextView searchField,
      @NonNull TabsCustomView tabsContainer, @NonNull RecyclerView homeDashboardDetailList,
      @NonNull Button tabButton, @NonNull ViewHomeDetailErrorBinding errorHomeDashboardDetail) {
    this.rootView = rootView;
    this.contentHomeDashboardDetail = contentHomeDashboardDetail;
    this.searchField = searchField;
    this.tabsContainer = tabsContainer;
    this.homeDashboardDetailList = homeDashboardDetailList;
    this.tabButton = tabButton;
    this.errorHomeDashboardDetail = errorHomeDashboardDetail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CopperAvailableDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CopperAvailableDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation, so bind receives the layout root; parent, if given, only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.copper_available_detail, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CopperAvailableDetailBinding bind(@NonNull View rootView) {
    // Holds the id currently being resolved; after a break it identifies the missing view for the
    // message.
    int id;
    missingId: {
      id = R.id.contentHomeDashboardDetail;
      LinearLayout contentHomeDashboardDetail = ViewFinder.findChildViewById(rootView, id);
      if (contentHomeDashboardDetail == null) {
        break missingId;
      }

      id = R.id.searchField;
      TextView searchField = ViewFinder.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.tabsContainer;
      TabsCustomView tabsContainer = ViewFinder.findChildViewById(rootView, id);
      if (tabsContainer == null) {
        break missingId;
      }

      id = R.id.homeDashboardDetailList;
      RecyclerView homeDashboardDetailList = ViewFinder.findChildViewById(rootView, id);
      if (homeDashboardDetailList == null) {
        break missingId;
      }

      id = R.id.tabButton;
      Button tabButton = ViewFinder.findChildViewById(rootView, id);
      if (tabButton == null) {
        break missingId;
      }

      id = R.id.errorHomeDashboardDetail;
      // Looked up as a plain View because it is handed to the nested binding's bind below instead
      // of being stored directly.
      View errorHomeDashboardDetail = ViewFinder.findChildViewById(rootView, id);
      if (errorHomeDashboardDetail == null) {
        break missingId;
      }
      // Runs only after the null check above, so this method never passes null to the nested bind.
      ViewHomeDetailErrorBinding binding_errorHomeDashboardDetail = ViewHomeDetailErrorBinding.bind(errorHomeDashboardDetail);

      // The cast requires the layout root to be a FrameLayout.
      return new CopperAvailableDetailBinding((FrameLayout) rootView, contentHomeDashboardDetail,
          searchField, tabsContainer, homeDashboardDetailList, tabButton,
          binding_errorHomeDashboardDetail);
    }
    // Example: if only tabButton is absent, id is R.id.tabButton here and the message ends with
    // that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
