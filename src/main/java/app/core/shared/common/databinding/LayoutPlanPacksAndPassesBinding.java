/*
 * Binds the packs-and-passes section: a title, a daily-internet card with its description, a
 * separator, a consumption container, a progress bar, two texts and separate pack and pass lists,
 * all under a LinearLayout root. ActivityPlanBinding reaches it through its packsAndPassesLayout
 * include, and it can also be inflated alone. Either way, bind checks the ten children in
 * declaration order and throws at the first absent one, so a binding that exists has all ten
 * fields set.
 */
package app.core.shared.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;
import views.ViewFinder;

public final class LayoutPlanPacksAndPassesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView packsAndPassesTitleTextView;

  @NonNull
  public final LinearLayout dailyInternetCardView;

  @NonNull
  public final TextView dailyInternetDescriptionTextView;

  @NonNull
  public final View planGenericItemSeparatorView;

  @NonNull
  public final LinearLayout dailyInternetConsumptionValuesContainer;

  @NonNull
  public final ProgressBar dailyInternetProgressBar;

  @NonNull
  public final TextView leftDailyInternetTextView;

  @NonNull
  public final TextView descriptionDailyInternetTextView;

  @NonNull
  public final RecyclerView packsRecyclerView;

  @NonNull
  public final RecyclerView passesRecyclerView;

  private LayoutPlanPacksAndPassesBinding(@NonNull LinearLayout rootView, @NonNull TextView packsAndPassesTitleTextView, @NonNull LinearLayout dailyInternetCardView, @NonNull TextView dailyInternetDescriptionTextView, @NonNull View planGenericItemSeparatorView, @NonNull LinearLayout dailyInternetConsumptionValuesContainer, @NonNull ProgressBar dailyInternetProgressBar, @NonNull TextView leftDailyInternetTextView, @NonNull TextView descriptionDailyInternetTextView, @NonNull RecyclerView packsRecyclerView, @NonNull RecyclerView passesRecyclerView) {
    this.rootView = rootView;
    this.packsAndPassesTitleTextView = packsAndPassesTitleTextView;
    this.dailyInternetCardView = dailyInternetCardView;
    this.dailyInternetDescriptionTextView = dailyInternetDescriptionTextView;
    this.planGenericItemSeparatorView = planGenericItemSeparatorView;
    this.dailyInternetConsumptionValuesContainer = dailyInternetConsumptionValuesContainer;
    this.dailyInternetProgressBar = dailyInternetProgressBar;
    this.leftDailyInternetTextView = leftDailyInternetTextView;
    this.descriptionDailyInternetTextView = descriptionDailyInternetTextView;
    this.packsRecyclerView = packsRecyclerView;
    this.passesRecyclerView = passesRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlanPacksAndPassesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root comes back free, with no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlanPacksAndPassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is added by hand when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_plan_packs_and_passes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlanPacksAndPassesBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break reports the first missing child; for example,
    // with the title and card present but no dailyInternetDescriptionTextView, the message names
    // that ID and the later seven are not searched.
    missingId: {
      id = R.id.packsAndPassesTitleTextView;
      TextView packsAndPassesTitleTextView = ViewFinder.findChildViewById(rootView, id);
      if (packsAndPassesTitleTextView == null) {
        break missingId;
      }

      id = R.id.dailyInternetCardView;
      LinearLayout dailyInternetCardView = ViewFinder.findChildViewById(rootView, id);
      if (dailyInternetCardView == null) {
        break missingId;
      }

      id = R.id.dailyInternetDescriptionTextView;
      TextView dailyInternetDescriptionTextView = ViewFinder.findChildViewById(rootView, id);
      if (dailyInternetDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.planGenericItemSeparatorView;
      // Any view type passes here, since the lookup targets a plain View.
      View planGenericItemSeparatorView = ViewFinder.findChildViewById(rootView, id);
      if (planGenericItemSeparatorView == null) {
        break missingId;
      }

      id = R.id.dailyInternetConsumptionValuesContainer;
      LinearLayout dailyInternetConsumptionValuesContainer = ViewFinder.findChildViewById(rootView, id);
      if (dailyInternetConsumptionValuesContainer == null) {
        break missingId;
      }

      id = R.id.dailyInternetProgressBar;
      ProgressBar dailyInternetProgressBar = ViewFinder.findChildViewById(rootView, id);
      if (dailyInternetProgressBar == null) {
        break missingId;
      }

      id = R.id.leftDailyInternetTextView;
      TextView leftDailyInternetTextView = ViewFinder.findChildViewById(rootView, id);
      if (leftDailyInternetTextView == null) {
        break missingId;
      }

      id = R.id.descriptionDailyInternetTextView;
      TextView descriptionDailyInternetTextView = ViewFinder.findChildViewById(rootView, id);
      if (descriptionDailyInternetTextView == null) {
        break missingId;
      }

      id = R.id.packsRecyclerView;
      RecyclerView packsRecyclerView = ViewFinder.findChildViewById(rootView, id);
      if (packsRecyclerView == null) {
        break missingId;
      }

      id = R.id.passesRecyclerView;
      // The pass list is the last child checked; reaching the return means all ten were found.
      RecyclerView passesRecyclerView = ViewFinder.findChildViewById(rootView, id);
      if (passesRecyclerView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, including when the view comes from
      // ActivityPlanBinding's include.
      return new LayoutPlanPacksAndPassesBinding((LinearLayout) rootView, packsAndPassesTitleTextView, dailyInternetCardView, dailyInternetDescriptionTextView, planGenericItemSeparatorView, dailyInternetConsumptionValuesContainer, dailyInternetProgressBar, leftDailyInternetTextView, descriptionDailyInternetTextView, packsRecyclerView, passesRecyclerView);
    }
    // getResourceName turns the recorded ID into its resource name, so the message shows which
    // child was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
