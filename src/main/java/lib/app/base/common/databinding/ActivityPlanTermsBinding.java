/*
 * Binds the plan terms layout: the shared plan header, a card, a progress bar and the terms text,
 * each found once by id. inflate creates the view unattached, adds it to the parent only when
 * asked, then calls bind. bind fails on the first missing child, and the header's own children are
 * checked by LayoutPlanHeaderBinding.bind. The root is kept as a plain View, so its layout type is
 * not fixed.
 */
package lib.app.base.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ar.com.fenroto.R;
import views.ViewFinder;

public final class ActivityPlanTermsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LayoutPlanHeaderBinding headerContainer;

  @NonNull
  public final View planTermsCard;

  @NonNull
  public final ProgressBar planTermsProgressBar;

  @NonNull
  public final TextView terms;

  private ActivityPlanTermsBinding(@NonNull View rootView,
      @NonNull LayoutPlanHeaderBinding headerContainer, @NonNull View planTermsCard,
      @NonNull ProgressBar planTermsProgressBar, @NonNull TextView terms) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.planTermsCard = planTermsCard;
    this.planTermsProgressBar = planTermsProgressBar;
    this.terms = terms;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlanTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. It is attached separately below when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_plan_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanTermsBinding bind(@NonNull View rootView) {
    // After a break, id names the lookup that failed, and the message below uses it.
    int id;
    missingId: {
      id = R.id.headerContainer;
      View headerContainer = ViewFinder.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }
      // A header missing one of its own children throws from inside this call.
      LayoutPlanHeaderBinding binding_headerContainer = LayoutPlanHeaderBinding.bind(headerContainer);

      id = R.id.planTermsCard;
      View planTermsCard = ViewFinder.findChildViewById(rootView, id);
      if (planTermsCard == null) {
        break missingId;
      }

      id = R.id.planTermsProgressBar;
      ProgressBar planTermsProgressBar = ViewFinder.findChildViewById(rootView, id);
      if (planTermsProgressBar == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView terms = ViewFinder.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      // No cast is needed here, since the root field is typed as View.
      return new ActivityPlanTermsBinding(rootView, binding_headerContainer, planTermsCard,
          planTermsProgressBar, terms);
    }
    // The numeric id becomes its resource name, so the message points at the layout entry that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
