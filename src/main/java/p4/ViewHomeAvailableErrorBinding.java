/*
 * Binds the view_home_available_error layout, a LinearLayout root with a title text and a button.
 * inflate creates the tree and hands it to bind. bind checks the title first, then the button, and
 * throws naming whichever is absent first. The private constructor runs only after both are found.
 */
package p4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;
import views.ViewFinder;

public final class ViewHomeAvailableErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final Button errorButton;

  private ViewHomeAvailableErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView errorTitle, @NonNull Button errorButton) {
    this.rootView = rootView;
    this.errorTitle = errorTitle;
    this.errorButton = errorButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeAvailableErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeAvailableErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so parent only lends layout params. The addView below attaches
    // on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_home_available_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeAvailableErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.errorTitle;
      TextView errorTitle = ViewFinder.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.errorButton;
      Button errorButton = ViewFinder.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ViewHomeAvailableErrorBinding((LinearLayout) rootView, errorTitle, errorButton);
    }
    // If both views are absent, id still holds errorTitle's id, because the break happens before
    // the button is looked up. The message therefore names the title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
