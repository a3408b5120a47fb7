/*
 * Binds the plan-change confirmation layout: a title, one description line and confirm and cancel
 * buttons under a LinearLayout root. Either inflate overload ends in bind, which looks up the four
 * views in a fixed order and keeps them as final fields, so callers reach them without further
 * lookups. The constructor is private, so instances come only from these static methods.
 */
package app.core.common.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ar.com.fenroto.R;
import views.ViewFinder;

/**
 * ViewBinding for @layout/activity_plan_change_request_confirmation.
 */
public final class ActivityPlanChangeRequestConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changePlanTitleTextView;

  @NonNull
  public final TextView descriptionOneTextView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  private ActivityPlanChangeRequestConfirmationBinding(@NonNull LinearLayout rootView, @NonNull TextView changePlanTitleTextView, @NonNull TextView descriptionOneTextView, @NonNull Button confirmButton, @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.changePlanTitleTextView = changePlanTitleTextView;
    this.descriptionOneTextView = descriptionOneTextView;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlanChangeRequestConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanChangeRequestConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the next line, so the root itself is what bind receives. A true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_plan_change_request_confirmation, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ActivityPlanChangeRequestConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break out of this block leaves the ID of the
    // first missing view; for example, if only confirmButton is absent, the two text views are
    // found and the message names confirmButton.
    missingId: {
      id = R.id.changePlanTitleTextView;
      TextView changePlanTitleTextView = ViewFinder.findChildViewById(rootView, id);
      if (changePlanTitleTextView == null) break missingId;
      id = R.id.descriptionOneTextView;
      TextView descriptionOneTextView = ViewFinder.findChildViewById(rootView, id);
      if (descriptionOneTextView == null) break missingId;
      id = R.id.confirmButton;
      Button confirmButton = ViewFinder.findChildViewById(rootView, id);
      if (confirmButton == null) break missingId;
      id = R.id.cancelButton;
      Button cancelButton = ViewFinder.findChildViewById(rootView, id);
      if (cancelButton == null) break missingId;
      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityPlanChangeRequestConfirmationBinding((LinearLayout) rootView, changePlanTitleTextView, descriptionOneTextView, confirmButton, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
