/*
 * Binds the activity_mobile_plan layout, a LinearLayout root whose 22 named views cover a progress
 * bar and a status banner. They also cover the plan card with its name, prices and discount,
 * several lists, promotion and gift texts, an included packs block, two buttons, and the benefits
 * and services sections. inflate builds the view tree and hands its root to bind. bind checks the
 * views one by one in the order of the fields and stops at the first that is missing. Only a full
 * set of found views reaches the private constructor, so a caller never holds an instance with a
 * view left out.
 */
package databinding;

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
import app.core.shared.common.databinding.LayoutPlanPacksAndPassesBinding;
import ar.com.zalvafen.galnorix.R;
import ar.com.zalvafen.galnorix.view.extras.alsalor.caplan.AlsalorStatusBannerView;
import views.ViewFinder;

public final class ActivityMobilePlanBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar planProgressBar;

  @NonNull
  public final AlsalorStatusBannerView bannerPlanStatusView;

  @NonNull
  public final LinearLayout planCardView;

  @NonNull
  public final TextView planNameTextView;

  @NonNull
  public final TextView subtitlePlanTextView;

  @NonNull
  public final TextView planPerMonthBeforeTextView;

  @NonNull
  public final TextView planPerMonthTextView;

  @NonNull
  public final TextView discountTextView;

  @NonNull
  public final TextView planPriceInfoTextView;

  @NonNull
  public final RecyclerView summaryContentRecyclerView;

  @NonNull
  public final RecyclerView roamingContentRecyclerView;

  @NonNull
  public final LinearLayout promotionsGroup;

  @NonNull
  public final RecyclerView promotionsView;

  @NonNull
  public final TextView dataGiftTextView;

  @NonNull
  public final TextView cardFooterLayout;

  /**
   * Holds the nested binding of the included packs and passes block, not its root view; the
   * block's inner views are reached through it.
   */
  @NonNull
  public final LayoutPlanPacksAndPassesBinding packsAndPassesLayout;

  @NonNull
  public final Button packsAndPlansButton;

  @NonNull
  public final Button upgradePlanButton;

  @NonNull
  public final TextView benefitsTitle;

  @NonNull
  public final RecyclerView benefitsRecyclerView;

  @NonNull
  public final TextView servicesTitle;

  @NonNull
  public final TextView servicesContainerCardView;

  /**
   * Eleven parameters are TextView and four are RecyclerView, so swapped arguments of the same
   * type still compile; the argument order in bind must match these assignments.
   */
  private ActivityMobilePlanBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar planProgressBar, @NonNull AlsalorStatusBannerView bannerPlanStatusView, @NonNull LinearLayout planCardView, @NonNull TextView planNameTextView, @NonNull TextView subtitlePlanTextView, @NonNull TextView planPerMonthBeforeTextView, @NonNull TextView planPerMonthTextView, @NonNull TextView discountTextView, @NonNull TextView planPriceInfoTextView, @NonNull RecyclerView summaryContentRecyclerView, @NonNull RecyclerView roamingContentRecyclerView, @NonNull LinearLayout promotionsGroup, @NonNull RecyclerView promotionsView, @NonNull TextView dataGiftTextView, @NonNull TextView cardFooterLayout, @NonNull LayoutPlanPacksAndPassesBinding packsAndPassesLayout, @NonNull Button packsAndPlansButton, @NonNull Button upgradePlanButton, @NonNull TextView benefitsTitle, @NonNull RecyclerView benefitsRecyclerView, @NonNull TextView servicesTitle, @NonNull TextView servicesContainerCardView) {
    this.rootView = rootView;
    this.planProgressBar = planProgressBar;
    this.bannerPlanStatusView = bannerPlanStatusView;
    this.planCardView = planCardView;
    this.planNameTextView = planNameTextView;
    this.subtitlePlanTextView = subtitlePlanTextView;
    this.planPerMonthBeforeTextView = planPerMonthBeforeTextView;
    this.planPerMonthTextView = planPerMonthTextView;
    this.discountTextView = discountTextView;
    this.planPriceInfoTextView = planPriceInfoTextView;
    this.summaryContentRecyclerView = summaryContentRecyclerView;
    this.roamingContentRecyclerView = roamingContentRecyclerView;
    this.promotionsGroup = promotionsGroup;
    this.promotionsView = promotionsView;
    this.dataGiftTextView = dataGiftTextView;
    this.cardFooterLayout = cardFooterLayout;
    this.packsAndPassesLayout = packsAndPassesLayout;
    this.packsAndPlansButton = packsAndPlansButton;
    this.upgradePlanButton = upgradePlanButton;
    this.benefitsTitle = benefitsTitle;
    this.benefitsRecyclerView = benefitsRecyclerView;
    this.servicesTitle = servicesTitle;
    this.servicesContainerCardView = servicesContainerCardView;
  }

  /**
   * Returns the LinearLayout that bind received, the top of the inflated layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from one and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityMobilePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobilePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater only borrows parent for layout
    // parameters and the root is added in the next step; a null parent with attachToParent true
    // fails at that addView.
    View root = inflater.inflate(R.layout.activity_mobile_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on whatever view tree the caller supplies, not only one produced by inflate; that root
   * must carry all 22 ids and be a LinearLayout.
   */
  @NonNull
  public static ActivityMobilePlanBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, when one returns null, the break leaves it naming that
    // view for the message below.
    int id;
    // Lookups follow field order, and each break skips the rest. With discountTextView and
    // benefitsTitle both absent, only discountTextView is reported, since its check comes eighth
    // and benefitsTitle's comes nineteenth.
    missingId: {
      id = R.id.planProgressBar;
      ProgressBar planProgressBar = ViewFinder.findChildViewById(rootView, id);
      if (planProgressBar == null) {
        break missingId;
      }

      id = R.id.bannerPlanStatusView;
      AlsalorStatusBannerView bannerPlanStatusView = ViewFinder.findChildViewById(rootView, id);
      if (bannerPlanStatusView == null) {
        break missingId;
      }

      id = R.id.planCardView;
      LinearLayout planCardView = ViewFinder.findChildViewById(rootView, id);
      if (planCardView == null) {
        break missingId;
      }

      id = R.id.planNameTextView;
      TextView planNameTextView = ViewFinder.findChildViewById(rootView, id);
      if (planNameTextView == null) {
        break missingId;
      }

      id = R.id.subtitlePlanTextView;
      TextView subtitlePlanTextView = ViewFinder.findChildViewById(rootView, id);
      if (subtitlePlanTextView == null) {
        break missingId;
      }

      id = R.id.planPerMonthBeforeTextView;
      TextView planPerMonthBeforeTextView = ViewFinder.findChildViewById(rootView, id);
      if (planPerMonthBeforeTextView == null) {
        break missingId;
      }

      id = R.id.planPerMonthTextView;
      TextView planPerMonthTextView = ViewFinder.findChildViewById(rootView, id);
      if (planPerMonthTextView == null) {
        break missingId;
      }

      id = R.id.discountTextView;
      TextView discountTextView = ViewFinder.findChildViewById(rootView, id);
      if (discountTextView == null) {
        break missingId;
      }

      id = R.id.planPriceInfoTextView;
      TextView planPriceInfoTextView = ViewFinder.findChildViewById(rootView, id);
      if (planPriceInfoTextView == null) {
        break missingId;
      }

      id = R.id.summaryContentRecyclerView;
      RecyclerView summaryContentRecyclerView = ViewFinder.findChildViewById(rootView, id);
      if (summaryContentRecyclerView == null) {
        break missingId;
      }

      id = R.id.roamingContentRecyclerView;
      RecyclerView roamingContentRecyclerView = ViewFinder.findChildViewById(rootView, id);
      if (roamingContentRecyclerView == null) {
        break missingId;
      }

      id = R.id.promotionsGroup;
      LinearLayout promotionsGroup = ViewFinder.findChildViewById(rootView, id);
      if (promotionsGroup == null) {
        break missingId;
      }

      id = R.id.promotionsView;
      RecyclerView promotionsView = ViewFinder.findChildViewById(rootView, id);
      if (promotionsView == null) {
        break missingId;
      }

      id = R.id.dataGiftTextView;
      TextView dataGiftTextView = ViewFinder.findChildViewById(rootView, id);
      if (dataGiftTextView == null) {
        break missingId;
      }

      id = R.id.cardFooterLayout;
      TextView cardFooterLayout = ViewFinder.findChildViewById(rootView, id);
      if (cardFooterLayout == null) {
        break missingId;
      }

      id = R.id.packsAndPassesLayout;
      // Fetched as a plain View because only its binding is kept; the null check has to come
      // before LayoutPlanPacksAndPassesBinding.bind so that a missing include is reported under
      // this id.
      View packsAndPassesLayout = ViewFinder.findChildViewById(rootView, id);
      if (packsAndPassesLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so anything it raises surfaces before a later missing
      // button or title would be reported.
      LayoutPlanPacksAndPassesBinding binding_packsAndPassesLayout = LayoutPlanPacksAndPassesBinding.bind(packsAndPassesLayout);

      id = R.id.packsAndPlansButton;
      Button packsAndPlansButton = ViewFinder.findChildViewById(rootView, id);
      if (packsAndPlansButton == null) {
        break missingId;
      }

      id = R.id.upgradePlanButton;
      Button upgradePlanButton = ViewFinder.findChildViewById(rootView, id);
      if (upgradePlanButton == null) {
        break missingId;
      }

      id = R.id.benefitsTitle;
      TextView benefitsTitle = ViewFinder.findChildViewById(rootView, id);
      if (benefitsTitle == null) {
        break missingId;
      }

      id = R.id.benefitsRecyclerView;
      RecyclerView benefitsRecyclerView = ViewFinder.findChildViewById(rootView, id);
      if (benefitsRecyclerView == null) {
        break missingId;
      }

      id = R.id.servicesTitle;
      TextView servicesTitle = ViewFinder.findChildViewById(rootView, id);
      if (servicesTitle == null) {
        break missingId;
      }

      id = R.id.servicesContainerCardView;
      TextView servicesContainerCardView = ViewFinder.findChildViewById(rootView, id);
      if (servicesContainerCardView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; arguments follow the constructor's
      // order, with the nested binding placed where the packs view was found.
      return new ActivityMobilePlanBinding((LinearLayout) rootView, planProgressBar, bannerPlanStatusView, planCardView, planNameTextView, subtitlePlanTextView, planPerMonthBeforeTextView, planPerMonthTextView, discountTextView, planPriceInfoTextView, summaryContentRecyclerView, roamingContentRecyclerView, promotionsGroup, promotionsView, dataGiftTextView, cardFooterLayout, binding_packsAndPassesLayout, packsAndPlansButton, upgradePlanButton, benefitsTitle, benefitsRecyclerView, servicesTitle, servicesContainerCardView);
    }
    // Reached only by a break; getResourceName yields the full resource name of the id, which is
    // appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
