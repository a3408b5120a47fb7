/*
 * Binds the plan screen, a LinearLayout holding a client header, a progress bar, the plan card
 * with its name, subtitle and prices, summary, roaming and benefit lists, a packs-and-passes
 * section, two buttons and a services text. Both inflate overloads lead to bind, which checks the
 * fifteen children in declaration order and throws at the first absent one. Two of them are
 * includes kept as their own bindings, LayoutPlanHeaderBinding for the header and
 * LayoutPlanPacksAndPassesBinding for the packs section, so their inner views are reached through
 * those fields.
 */
package app.core.shared.common.databinding;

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
import lib.app.base.common.databinding.LayoutPlanHeaderBinding;
import views.ViewFinder;

public final class ActivityPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding of the included client header, built in bind from the view found under this ID.
   */
  @NonNull
  public final LayoutPlanHeaderBinding clientDataHeader;

  @NonNull
  public final ProgressBar planProgressBar;

  @NonNull
  public final LinearLayout planCardView;

  @NonNull
  public final TextView marketNameTextView;

  @NonNull
  public final TextView subtitlePlanTextView;

  @NonNull
  public final TextView planPerMonthTextView;

  @NonNull
  public final TextView planPriceInfoTextView;

  @NonNull
  public final RecyclerView summaryContentRecyclerView;

  @NonNull
  public final RecyclerView roamingContentRecyclerView;

  @NonNull
  public final Button buttonPlanDetail;

  /**
   * Binding of the included packs-and-passes section; its ten inner views are reached through this
   * field.
   */
  @NonNull
  public final LayoutPlanPacksAndPassesBinding packsAndPassesLayout;

  @NonNull
  public final Button packsAndPlansButton;

  @NonNull
  public final TextView benefitsTitle;

  @NonNull
  public final RecyclerView benefitsRecyclerView;

  @NonNull
  public final TextView servicesContainerCardView;

  private ActivityPlanBinding(@NonNull LinearLayout rootView, @NonNull LayoutPlanHeaderBinding clientDataHeader, @NonNull ProgressBar planProgressBar, @NonNull LinearLayout planCardView, @NonNull TextView marketNameTextView, @NonNull TextView subtitlePlanTextView, @NonNull TextView planPerMonthTextView, @NonNull TextView planPriceInfoTextView, @NonNull RecyclerView summaryContentRecyclerView, @NonNull RecyclerView roamingContentRecyclerView, @NonNull Button buttonPlanDetail, @NonNull LayoutPlanPacksAndPassesBinding packsAndPassesLayout, @NonNull Button packsAndPlansButton, @NonNull TextView benefitsTitle, @NonNull RecyclerView benefitsRecyclerView, @NonNull TextView servicesContainerCardView) {
    this.rootView = rootView;
    this.clientDataHeader = clientDataHeader;
    this.planProgressBar = planProgressBar;
    this.planCardView = planCardView;
    this.marketNameTextView = marketNameTextView;
    this.subtitlePlanTextView = subtitlePlanTextView;
    this.planPerMonthTextView = planPerMonthTextView;
    this.planPriceInfoTextView = planPriceInfoTextView;
    this.summaryContentRecyclerView = summaryContentRecyclerView;
    this.roamingContentRecyclerView = roamingContentRecyclerView;
    this.buttonPlanDetail = buttonPlanDetail;
    this.packsAndPassesLayout = packsAndPassesLayout;
    this.packsAndPlansButton = packsAndPlansButton;
    this.benefitsTitle = benefitsTitle;
    this.benefitsRecyclerView = benefitsRecyclerView;
    this.servicesContainerCardView = servicesContainerCardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given layout params by a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by hand below, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves the first missing child's
    // ID for the message; the children after it are not looked up.
    missingId: {
      id = R.id.clientDataHeader;
      View clientDataHeader = ViewFinder.findChildViewById(rootView, id);
      if (clientDataHeader == null) {
        break missingId;
      }
      // The header is wrapped as soon as its view is found, before the remaining children are
      // searched.
      LayoutPlanHeaderBinding binding_clientDataHeader = LayoutPlanHeaderBinding.bind(clientDataHeader);

      id = R.id.planProgressBar;
      ProgressBar planProgressBar = ViewFinder.findChildViewById(rootView, id);
      if (planProgressBar == null) {
        break missingId;
      }

      id = R.id.planCardView;
      LinearLayout planCardView = ViewFinder.findChildViewById(rootView, id);
      if (planCardView == null) {
        break missingId;
      }

      id = R.id.marketNameTextView;
      TextView marketNameTextView = ViewFinder.findChildViewById(rootView, id);
      if (marketNameTextView == null) {
        break missingId;
      }

      id = R.id.subtitlePlanTextView;
      TextView subtitlePlanTextView = ViewFinder.findChildViewById(rootView, id);
      if (subtitlePlanTextView == null) {
        break missingId;
      }

      id = R.id.planPerMonthTextView;
      TextView planPerMonthTextView = ViewFinder.findChildViewById(rootView, id);
      if (planPerMonthTextView == null) {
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

      id = R.id.buttonPlanDetail;
      Button buttonPlanDetail = ViewFinder.findChildViewById(rootView, id);
      if (buttonPlanDetail == null) {
        break missingId;
      }

      id = R.id.packsAndPassesLayout;
      View packsAndPassesLayout = ViewFinder.findChildViewById(rootView, id);
      if (packsAndPassesLayout == null) {
        break missingId;
      }
      // The packs section is wrapped right after its null check;
      // LayoutPlanPacksAndPassesBinding.bind then checks its own ten children and throws naming
      // the first absent one, before packsAndPlansButton is looked up.
      LayoutPlanPacksAndPassesBinding binding_packsAndPassesLayout = LayoutPlanPacksAndPassesBinding.bind(packsAndPassesLayout);

      id = R.id.packsAndPlansButton;
      Button packsAndPlansButton = ViewFinder.findChildViewById(rootView, id);
      if (packsAndPlansButton == null) {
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

      id = R.id.servicesContainerCardView;
      TextView servicesContainerCardView = ViewFinder.findChildViewById(rootView, id);
      if (servicesContainerCardView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; both includes go in as their bindings,
      // not as the found views.
      return new ActivityPlanBinding((LinearLayout) rootView, binding_clientDataHeader, planProgressBar, planCardView, marketNameTextView, subtitlePlanTextView, planPerMonthTextView, planPriceInfoTextView, summaryContentRecyclerView, roamingContentRecyclerView, buttonPlanDetail, binding_packsAndPassesLayout, packsAndPlansButton, benefitsTitle, benefitsRecyclerView, servicesContainerCardView);
    }
    // getResourceName gives the resource name of the recorded ID, so the message reads as a name,
    // not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
