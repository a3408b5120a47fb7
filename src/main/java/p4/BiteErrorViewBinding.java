/*
 * Binds the bite_error_view layout, whose root is a LinearLayout, to its single TextView. inflate
 * builds the view tree and hands it to bind. bind looks the text view up and throws if it is
 * absent, so a binding always holds both views. BiteViewBinding reuses bind for an included copy
 * of this layout.
 */
package p4;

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

public final class BiteErrorViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView biteErrorTextView;

  private BiteErrorViewBinding(@NonNull LinearLayout rootView, @NonNull TextView biteErrorTextView) {
    this.rootView = rootView;
    this.biteErrorTextView = biteErrorTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BiteErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BiteErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater take the root's layout params from parent
    // without adding it. The addView below attaches only on request, and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.bite_error_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BiteErrorViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.biteErrorTextView;
      TextView biteErrorTextView = ViewFinder.findChildViewById(rootView, id);
      if (biteErrorTextView == null) {
        break missingId;
      }

      return new BiteErrorViewBinding((LinearLayout) rootView, biteErrorTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
