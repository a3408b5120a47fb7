/*
 * Binds the eight child views of the activity_terms_and_condition layout to final fields under a
 * ConstraintLayout root. The views include two Guidelines and a ScrollView. inflate builds the
 * layout and hands its root to bind. bind looks up the IDs in a fixed order, returns an object
 * only when all eight are present, and otherwise throws an exception naming the first missing ID.
 */
package ar.com.zalvafen.login.databinding;

import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import ar.com.zalvafen.login.R;

public final class ActivityTermsAndConditionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View, like divider, so bind casts nothing for these two and accepts any view
   * class under their IDs.
   */
  @NonNull
  public final View actionBack;

  @NonNull
  public final TextView copyRightText;

  @NonNull
  public final View divider;

  /**
   * Guidelines are views here, so they must exist under their IDs like the rest, or bind throws.
   */
  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView headerTitleTextView;

  @NonNull
  public final Guideline startGuideLine;

  @NonNull
  public final ScrollView termsAndConditionsScrollView;

  @NonNull
  public final TextView termsAndConditionsText;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   */
  private ActivityTermsAndConditionBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBack, @NonNull TextView copyRightText, @NonNull View divider,
      @NonNull Guideline endGuideline, @NonNull TextView headerTitleTextView,
      @NonNull Guideline startGuideLine, @NonNull ScrollView termsAndConditionsScrollView,
      @NonNull TextView termsAndConditionsText) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.copyRightText = copyRightText;
    this.divider = divider;
    this.endGuideline = endGuideline;
    this.headerTitleTextView = headerTitleTextView;
    this.startGuideLine = startGuideLine;
    this.termsAndConditionsScrollView = termsAndConditionsScrollView;
    this.termsAndConditionsText = termsAndConditionsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsAndConditionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root stays detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsAndConditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own root; a non-null parent still supplies its
    // layout params.
    View root = inflater.inflate(R.layout.activity_terms_and_condition, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsAndConditionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID kept for the error below.
    int id;
    missingId: {
      id = R.id.action_back;
      // Checks follow field order, so with action_back present but both divider and
      // termsAndConditionsText missing, the message names divider.
      View actionBack = ViewFinder.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.copyRightText;
      TextView copyRightText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (copyRightText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewFinder.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      // A view under this ID that is not a Guideline makes the cast throw ClassCastException.
      Guideline endGuideline = (Guideline) ViewFinder.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.headerTitleTextView;
      TextView headerTitleTextView = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (headerTitleTextView == null) {
        break missingId;
      }

      id = R.id.startGuideLine;
      Guideline startGuideLine = (Guideline) ViewFinder.findChildViewById(rootView, id);
      if (startGuideLine == null) {
        break missingId;
      }

      id = R.id.termsAndConditionsScrollView;
      // The cast needs an actual ScrollView; any other class under this ID throws
      // ClassCastException.
      ScrollView termsAndConditionsScrollView =
          (ScrollView) ViewFinder.findChildViewById(rootView, id);
      if (termsAndConditionsScrollView == null) {
        break missingId;
      }

      id = R.id.termsAndConditionsText;
      TextView termsAndConditionsText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (termsAndConditionsText == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root must be a ConstraintLayout for this
      // cast.
      return new ActivityTermsAndConditionBinding((ConstraintLayout) rootView, actionBack,
          copyRightText, divider, endGuideline, headerTitleTextView, startGuideLine,
          termsAndConditionsScrollView, termsAndConditionsText);
    }
    // Reached only through a break, with id holding the ID that failed; getResourceName gives its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
