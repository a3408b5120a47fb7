/*
 * Binds the plan-detail screen: a shared header include, a card with the plan's name, subtitle and
 * price info, a progress bar, the detail list and a terms text, all under a LinearLayout root.
 * Both inflate overloads end in bind, which checks the eight children in declaration order and
 * stops at the first one that is absent. The header is kept as a LayoutPlanHeaderBinding rather
 * than a plain view, so its inner views are reached through headerContainer.
 */
package app.core.shared.base.databinding;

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
import lib.app.base.common.databinding.LayoutPlanHeaderBinding;
import views.ViewFinder;

public final class ActivityPlanDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding of the included header, made in bind from the view found under headerContainer's ID.
   */
  @NonNull
  public final LayoutPlanHeaderBinding headerContainer;

  @NonNull
  public final LinearLayout headerCardView;

  @NonNull
  public final TextView planNameTextView;

  @NonNull
  public final TextView planSubtitleTextView;

  @NonNull
  public final TextView planDetailPriceInfoTextView;

  @NonNull
  public final ProgressBar planDetailProgressBar;

  @NonNull
  public final RecyclerView planDetailRecyclerView;

  @NonNull
  public final TextView termsAndConditionsCard;

  private ActivityPlanDetailBinding(@NonNull LinearLayout rootView, @NonNull LayoutPlanHeaderBinding headerContainer, @NonNull LinearLayout headerCardView, @NonNull TextView planNameTextView, @NonNull TextView planSubtitleTextView, @NonNull TextView planDetailPriceInfoTextView, @NonNull ProgressBar planDetailProgressBar, @NonNull RecyclerView planDetailRecyclerView, @NonNull TextView termsAndConditionsCard) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.headerCardView = headerCardView;
    this.planNameTextView = planNameTextView;
    this.planSubtitleTextView = planSubtitleTextView;
    this.planDetailPriceInfoTextView = planDetailPriceInfoTextView;
    this.planDetailProgressBar = planDetailProgressBar;
    this.planDetailRecyclerView = planDetailRecyclerView;
    this.termsAndConditionsCard = termsAndConditionsCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlanDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root is returned free, without layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; adding the root is done by hand when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_plan_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanDetailBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup id is set to the ID sought, so a break leaves the one to report; for
    // example, with the header and card present but no planNameTextView, the message names
    // planNameTextView and no later child is looked up.
    missingId: {
      id = R.id.headerContainer;
      View headerContainer = ViewFinder.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }
      // The header is wrapped as soon as it is found, before the other seven children are looked
      // up.
      LayoutPlanHeaderBinding binding_headerContainer = LayoutPlanHeaderBinding.bind(headerContainer);

      id = R.id.headerCardView;
      LinearLayout headerCardView = ViewFinder.findChildViewById(rootView, id);
      if (headerCardView == null) {
        break missingId;
      }

      id = R.id.planNameTextView;
      TextView planNameTextView = ViewFinder.findChildViewById(rootView, id);
      if (planNameTextView == null) {
        break missingId;
      }

      id = R.id.planSubtitleTextView;
      TextView planSubtitleTextView = ViewFinder.findChildViewById(rootView, id);
      if (planSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.planDetailPriceInfoTextView;
      TextView planDetailPriceInfoTextView = ViewFinder.findChildViewById(rootView, id);
      if (planDetailPriceInfoTextView == null) {
        break missingId;
      }

      id = R.id.planDetailProgressBar;
      ProgressBar planDetailProgressBar = ViewFinder.findChildViewById(rootView, id);
      if (planDetailProgressBar == null) {
        break missingId;
      }

      id = R.id.planDetailRecyclerView;
      RecyclerView planDetailRecyclerView = ViewFinder.findChildViewById(rootView, id);
      if (planDetailRecyclerView == null) {
        break missingId;
      }

      id = R.id.termsAndConditionsCard;
      TextView termsAndConditionsCard = ViewFinder.findChildViewById(rootView, id);
      if (termsAndConditionsCard == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; the header goes in as its
      // binding, not as the found view.
      return new ActivityPlanDetailBinding((LinearLayout) rootView, binding_headerContainer, headerCardView, planNameTextView, planSubtitleTextView, planDetailPriceInfoTextView, planDetailProgressBar, planDetailRecyclerView, termsAndConditionsCard);
    }
    // getResourceName turns the numeric ID into its resource name, so the exception text is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
