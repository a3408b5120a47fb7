/*
 * Binds the credit error view, a LinearLayout with a single button, and is also used by
 * ActivityCreditDetailBinding for its included error container. It has only the parent-taking
 * inflate overload, and bind fails if the button is absent.
 */
package app.core.shared.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;
import views.ViewFinder;

public final class ViewCreditErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button errorModalButton;

  private ViewCreditErrorBinding(@NonNull LinearLayout rootView, @NonNull Button errorModalButton) {
    this.rootView = rootView;
    this.errorModalButton = errorModalButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCreditErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives the root its layout params; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_credit_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCreditErrorBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always means errorModalButton is missing, and the message
    // names it.
    missingId: {
      id = R.id.errorModalButton;
      Button errorModalButton = ViewFinder.findChildViewById(rootView, id);
      if (errorModalButton == null) {
        break missingId;
      }

      return new ViewCreditErrorBinding((LinearLayout) rootView, errorModalButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
