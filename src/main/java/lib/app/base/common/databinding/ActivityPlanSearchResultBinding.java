/*
 * Holds typed references to the plan search result layout's views, each found once by id so
 * callers need no repeated lookups. inflate builds the view tree without attaching it, adds it to
 * the parent if asked, then passes it to bind. bind looks up each required child in order and
 * binds the nested plan header through LayoutPlanHeaderBinding. It then either builds the binding
 * or throws, naming the first id it could not find. The layout's root must be a LinearLayout,
 * because bind casts it.
 */
package lib.app.base.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;
import ar.com.zalvafen.galnorix.view.customViews.LdiItemDetailCustomView;
import lib.app.base.common.databinding.LayoutPlanHeaderBinding;
import views.ViewFinder;

public final class ActivityPlanSearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutPlanHeaderBinding headerContainer;

  @NonNull
  public final TextView resultTitleTextView;

  @NonNull
  public final LinearLayout ldiResultsLayout;

  @NonNull
  public final LdiItemDetailCustomView outcomingCallsItem;

  @NonNull
  public final LdiItemDetailCustomView incomingCallsItem;

  @NonNull
  public final LdiItemDetailCustomView outcomingSmsItem;

  @NonNull
  public final LdiItemDetailCustomView incomingSmsItem;

  @NonNull
  public final TextView disclaimerTextView;

  @NonNull
  public final LinearLayout roamingResultsLayout;

  /**
   * The constructor is private, so instances come only from bind, after every field has been found
   * non-null.
   */
  private ActivityPlanSearchResultBinding(@NonNull LinearLayout rootView, @NonNull LayoutPlanHeaderBinding headerContainer, @NonNull TextView resultTitleTextView, @NonNull LinearLayout ldiResultsLayout, @NonNull LdiItemDetailCustomView outcomingCallsItem, @NonNull LdiItemDetailCustomView incomingCallsItem, @NonNull LdiItemDetailCustomView outcomingSmsItem, @NonNull LdiItemDetailCustomView incomingSmsItem, @NonNull TextView disclaimerTextView, @NonNull LinearLayout roamingResultsLayout) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.resultTitleTextView = resultTitleTextView;
    this.ldiResultsLayout = ldiResultsLayout;
    this.outcomingCallsItem = outcomingCallsItem;
    this.incomingCallsItem = incomingCallsItem;
    this.outcomingSmsItem = outcomingSmsItem;
    this.incomingSmsItem = incomingSmsItem;
    this.disclaimerTextView = disclaimerTextView;
    this.roamingResultsLayout = roamingResultsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlanSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes no parent and false, so the view is created unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater take layout params from it, while adding the
    // view stays a separate step below.
    View root = inflater.inflate(R.layout.activity_plan_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanSearchResultBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up at that moment, so after a break it names the view
    // that was missing.
    int id;
    // Each break leaves this labeled block and skips the return, landing on the throw below it.
    missingId: {
      id = R.id.headerContainer;
      View headerContainer = ViewFinder.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }
      // The header's own bind resolves its four children. If one of them is missing, that call
      // throws with the child's id instead of this method.
      LayoutPlanHeaderBinding binding_headerContainer = LayoutPlanHeaderBinding.bind(headerContainer);

      id = R.id.resultTitleTextView;
      TextView resultTitleTextView = ViewFinder.findChildViewById(rootView, id);
      if (resultTitleTextView == null) {
        break missingId;
      }

      id = R.id.ldiResultsLayout;
      LinearLayout ldiResultsLayout = ViewFinder.findChildViewById(rootView, id);
      if (ldiResultsLayout == null) {
        break missingId;
      }

      id = R.id.outcomingCallsItem;
      LdiItemDetailCustomView outcomingCallsItem = ViewFinder.findChildViewById(rootView, id);
      if (outcomingCallsItem == null) {
        break missingId;
      }

      id = R.id.incomingCallsItem;
      LdiItemDetailCustomView incomingCallsItem = ViewFinder.findChildViewById(rootView, id);
      if (incomingCallsItem == null) {
        break missingId;
      }

      id = R.id.outcomingSmsItem;
      LdiItemDetailCustomView outcomingSmsItem = ViewFinder.findChildViewById(rootView, id);
      if (outcomingSmsItem == null) {
        break missingId;
      }

      id = R.id.incomingSmsItem;
      LdiItemDetailCustomView incomingSmsItem = ViewFinder.findChildViewById(rootView, id);
      if (incomingSmsItem == null) {
        break missingId;
      }

      id = R.id.disclaimerTextView;
      TextView disclaimerTextView = ViewFinder.findChildViewById(rootView, id);
      if (disclaimerTextView == null) {
        break missingId;
      }

      id = R.id.roamingResultsLayout;
      LinearLayout roamingResultsLayout = ViewFinder.findChildViewById(rootView, id);
      if (roamingResultsLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityPlanSearchResultBinding((LinearLayout) rootView, binding_headerContainer, resultTitleTextView, ldiResultsLayout, outcomingCallsItem, incomingCallsItem, outcomingSmsItem, incomingSmsItem, disclaimerTextView, roamingResultsLayout);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if resultTitleTextView is missing, id still holds R.id.resultTitleTextView and
    // the message ends with that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
