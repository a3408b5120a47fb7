/*
 * Binds an item detail row with a title and a cost text under a LinearLayout root and exposes it
 * as a ViewBinding. inflate, with or without a parent, ends in bind, which fetches title then cost
 * through ViewFinder. It either returns a binding holding both or throws naming the first id it
 * failed to find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;
import views.ViewFinder;

public final class LdiItemDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView cost;

  private LdiItemDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView cost) {
    this.rootView = rootView;
    this.title = title;
    this.cost = cost;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LdiItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with attachToParent false means parent.addView is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LdiItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ldi_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LdiItemDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewFinder.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.cost;
      TextView cost = ViewFinder.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      return new LdiItemDetailBinding((LinearLayout) rootView, title, cost);
    }
    // getResourceName turns the int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
