/*
 * Binds the available-home detail layout: a FrameLayout root containing a content column, a title,
 * a TabsCustomView, a RecyclerView for the detail list, a tab button and an included error view.
 * bind looks the views up one at a time, in the order they are declared, and wraps the included
 * error view in a ViewHomeAvailableErrorBinding. When a lookup returns null, bind stops at once
 * and throws with that ID's resource name, so a binding that is returned never has a null field.
 */
package p4;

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

public final class ActivityHomeAvailableDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentHomeDashboardDetail;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TabsCustomView tabsContainer;

  @NonNull
  public final RecyclerView homeDashboardDetailList;

  @NonNull
  public final Button tabButton;

  /**
   * A nested binding for the included error view, built in bind rather than stored as a plain
   * View.
   */
  @NonNull
  public final ViewHomeAvailableErrorBinding errorHomeDashboardDetail;

  private ActivityHomeAvailableDetailBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentHomeDashboardDetail, @NonNull TextView titleText,
      @NonNull TabsCustomView tabsContainer, @NonNull RecyclerView homeDashboardDetailList,
      @NonNull Button tabButton, @NonNull ViewHomeAvailableErrorBinding errorHomeDashboardDetail) {
    this.rootView = rootView;
    this.contentHomeDashboardDetail = contentHomeDashboardDetail;
    this.titleText = titleText;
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

  /**
   * Equivalent to inflate(inflater, null, false), which produces a tree with no parent.
   */
  @NonNull
  public static ActivityHomeAvailableDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeAvailableDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home_available_detail, parent, false);
    // Attaching after inflation keeps the return value as the inflated root; when this is true,
    // the parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeAvailableDetailBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so the error path can name the one that failed.
    int id;
    // Breaking out of this block skips the return; the only other way out is the exception that
    // follows the block.
    missingId: {
      id = R.id.contentHomeDashboardDetail;
      LinearLayout contentHomeDashboardDetail = ViewFinder.findChildViewById(rootView, id);
      if (contentHomeDashboardDetail == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewFinder.findChildViewById(rootView, id);
      if (titleText == null) {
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
      // The error view is looked up as a plain View and only then passed to the nested bind, which
      // receives it non-null.
      View errorHomeDashboardDetail = ViewFinder.findChildViewById(rootView, id);
      if (errorHomeDashboardDetail == null) {
        break missingId;
      }
      ViewHomeAvailableErrorBinding binding_errorHomeDashboardDetail = ViewHomeAvailableErrorBinding.bind(errorHomeDashboardDetail);

      return new ActivityHomeAvailableDetailBinding((FrameLayout) rootView, contentHomeDashboardDetail,
          titleText, tabsContainer, homeDashboardDetailList, tabButton,
          binding_errorHomeDashboardDetail);
    }
    // For example, if tabButton is absent, id still holds R.id.tabButton and the message ends with
    // that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
