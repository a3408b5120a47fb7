/*
 * Binds a detail section of three LdiItemDetailCustomView rows and a countries button under a
 * LinearLayout root. bind fetches the four through ViewFinder in declaration order and builds the
 * binding only when all are present. A miss breaks out with id still set to the view being sought,
 * and the exception reports its resource name. Both inflate variants end in bind, and
 * LdiSearchResultBinding calls bind on this section's root when it binds the surrounding layout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;
import ar.com.zalvafen.galnorix.view.customViews.LdiItemDetailCustomView;
import views.ViewFinder;

public final class LdiSearchResultDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three row fields share a type, so each is told apart only by its id; if a layout swapped
   * two row ids, binding would still succeed with the rows exchanged.
   */
  @NonNull
  public final LdiItemDetailCustomView oneSecondCallItem;

  @NonNull
  public final LdiItemDetailCustomView thirtySecondCallItem;

  @NonNull
  public final LdiItemDetailCustomView smsItem;

  @NonNull
  public final Button countriesButton;

  private LdiSearchResultDetailBinding(@NonNull LinearLayout rootView, @NonNull LdiItemDetailCustomView oneSecondCallItem, @NonNull LdiItemDetailCustomView thirtySecondCallItem, @NonNull LdiItemDetailCustomView smsItem, @NonNull Button countriesButton) {
    this.rootView = rootView;
    this.oneSecondCallItem = oneSecondCallItem;
    this.thirtySecondCallItem = thirtySecondCallItem;
    this.smsItem = smsItem;
    this.countriesButton = countriesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LdiSearchResultDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LdiSearchResultDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent only for layout params; attaching happens below when asked, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.ldi_search_result_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LdiSearchResultDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.oneSecondCallItem;
      LdiItemDetailCustomView oneSecondCallItem = ViewFinder.findChildViewById(rootView, id);
      if (oneSecondCallItem == null) {
        break missingId;
      }

      id = R.id.thirtySecondCallItem;
      LdiItemDetailCustomView thirtySecondCallItem = ViewFinder.findChildViewById(rootView, id);
      if (thirtySecondCallItem == null) {
        break missingId;
      }

      id = R.id.smsItem;
      LdiItemDetailCustomView smsItem = ViewFinder.findChildViewById(rootView, id);
      if (smsItem == null) {
        break missingId;
      }

      id = R.id.countriesButton;
      // Example: the three rows are found but countriesButton is not, so id is left at
      // R.id.countriesButton, which the exception then names.
      Button countriesButton = ViewFinder.findChildViewById(rootView, id);
      if (countriesButton == null) {
        break missingId;
      }

      return new LdiSearchResultDetailBinding((LinearLayout) rootView, oneSecondCallItem, thirtySecondCallItem, smsItem, countriesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
