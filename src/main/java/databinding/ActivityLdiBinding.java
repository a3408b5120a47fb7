/*
 * Gives typed access to the views of the activity_ldi layout: a FrameLayout root holding a
 * progress bar, a container group, a country search field and a regions list. Either inflate
 * overload builds the tree from the layout resource and passes its root to bind, which looks up
 * the four views by id. An instance exists only when all four are found. Otherwise bind throws,
 * naming the first id that came back null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;
import views.ViewFinder;

public final class ActivityLdiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar ldiProgressBar;

  @NonNull
  public final LinearLayout containerGroup;

  @NonNull
  public final AutoCompleteTextView countrySearch;

  @NonNull
  public final RecyclerView regionsRecyclerView;

  private ActivityLdiBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar ldiProgressBar, @NonNull LinearLayout containerGroup, @NonNull AutoCompleteTextView countrySearch, @NonNull RecyclerView regionsRecyclerView) {
    this.rootView = rootView;
    this.ldiProgressBar = ldiProgressBar;
    this.containerGroup = containerGroup;
    this.countrySearch = countrySearch;
    this.regionsRecyclerView = regionsRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLdiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false, so parent only supplies layout parameters, then adds the
   * root itself; attachToParent true therefore needs a non-null parent.
   */
  @NonNull
  public static ActivityLdiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ldi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLdiBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Each break leaves the block at the first null and skips the remaining lookups; only the
    // return inside the block avoids the exception below.
    missingId: {
      id = R.id.ldiProgressBar;
      ProgressBar ldiProgressBar = ViewFinder.findChildViewById(rootView, id);
      if (ldiProgressBar == null) {
        break missingId;
      }

      id = R.id.containerGroup;
      LinearLayout containerGroup = ViewFinder.findChildViewById(rootView, id);
      if (containerGroup == null) {
        break missingId;
      }

      id = R.id.countrySearch;
      AutoCompleteTextView countrySearch = ViewFinder.findChildViewById(rootView, id);
      if (countrySearch == null) {
        break missingId;
      }

      id = R.id.regionsRecyclerView;
      RecyclerView regionsRecyclerView = ViewFinder.findChildViewById(rootView, id);
      if (regionsRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new ActivityLdiBinding((FrameLayout) rootView, ldiProgressBar, containerGroup, countrySearch, regionsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
