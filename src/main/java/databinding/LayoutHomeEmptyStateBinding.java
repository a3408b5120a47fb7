/*
 * Binds an empty-state layout of an image and a text under a LinearLayout root, implementing
 * ViewBinding so callers can reach the root through getRoot. The one-argument inflate defers to
 * the three-argument one with no parent; that one inflates and passes the root to bind, which
 * looks up the two children through ViewFinder in order and stops at the first miss.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;
import views.ViewFinder;

public final class LayoutHomeEmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emptyStateImage;

  @NonNull
  public final TextView emptyStateText;

  private LayoutHomeEmptyStateBinding(@NonNull LinearLayout rootView, @NonNull ImageView emptyStateImage, @NonNull TextView emptyStateText) {
    this.rootView = rootView;
    this.emptyStateImage = emptyStateImage;
    this.emptyStateText = emptyStateText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, attaching is off and the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_home_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeEmptyStateBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id last looked up, so breaking out leaves it pointing at the view that
    // was missing.
    missingId: {
      id = R.id.emptyStateImage;
      ImageView emptyStateImage = ViewFinder.findChildViewById(rootView, id);
      if (emptyStateImage == null) {
        break missingId;
      }

      id = R.id.emptyStateText;
      TextView emptyStateText = ViewFinder.findChildViewById(rootView, id);
      if (emptyStateText == null) {
        break missingId;
      }

      return new LayoutHomeEmptyStateBinding((LinearLayout) rootView, emptyStateImage, emptyStateText);
    }
    // Example: the image is found but the text is not, so id is R.id.emptyStateText and the
    // message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
