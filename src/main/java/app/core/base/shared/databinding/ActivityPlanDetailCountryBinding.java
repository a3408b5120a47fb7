/*
 * Binds the country plan detail layout. inflate builds the tree without attaching it, adds it to
 * the parent when asked, and passes it to bind. bind looks up four views in a fixed order and
 * wraps the header in its own binding. It stops at the first missing view and throws with that
 * view's resource name. The root is cast to LinearLayout, so the layout's root must be one.
 */
package app.core.base.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;
import lib.app.base.common.databinding.LayoutPlanHeaderBinding;
import views.ViewFinder;

public final class ActivityPlanDetailCountryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the binding for the included header, built by its own bind on the view found. Its
   * inner views are therefore resolved when this binding is.
   */
  @NonNull
  public final LayoutPlanHeaderBinding headerContainer;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final AutoCompleteTextView searchAutocomplete;

  @NonNull
  public final RecyclerView regionRecyclerView;

  private ActivityPlanDetailCountryBinding(@NonNull LinearLayout rootView, @NonNull LayoutPlanHeaderBinding headerContainer, @NonNull LinearLayout content, @NonNull AutoCompleteTextView searchAutocomplete, @NonNull RecyclerView regionRecyclerView) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.content = content;
    this.searchAutocomplete = searchAutocomplete;
    this.regionRecyclerView = regionRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlanDetailCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the shorthand with no parent, so the root is created without parent layout params
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlanDetailCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_plan_detail_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlanDetailCountryBinding bind(@NonNull View rootView) {
    // id holds the ID of the lookup in progress. When a lookup fails and breaks out of the
    // labelled block, the message names that view. For example, a missing search field yields the
    // resource name of searchAutocomplete.
    int id;
    missingId: {
      id = R.id.headerContainer;
      View headerContainer = ViewFinder.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }
      // Any failure inside the header's own bind surfaces here, before the remaining three views
      // are looked up.
      LayoutPlanHeaderBinding binding_headerContainer = LayoutPlanHeaderBinding.bind(headerContainer);

      id = R.id.content;
      LinearLayout content = ViewFinder.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.searchAutocomplete;
      AutoCompleteTextView searchAutocomplete = ViewFinder.findChildViewById(rootView, id);
      if (searchAutocomplete == null) {
        break missingId;
      }

      id = R.id.regionRecyclerView;
      RecyclerView regionRecyclerView = ViewFinder.findChildViewById(rootView, id);
      if (regionRecyclerView == null) {
        break missingId;
      }

      return new ActivityPlanDetailCountryBinding((LinearLayout) rootView, binding_headerContainer, content, searchAutocomplete, regionRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
