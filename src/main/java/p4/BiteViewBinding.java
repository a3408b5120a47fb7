/*
 * Binds the bite_view layout: its LinearLayout root, nine named child views and the error block
 * included from bite_error_view. inflate creates the tree and passes it to bind. bind looks each
 * view up in a fixed order and throws at the first one that is absent; otherwise it builds the
 * binding through the private constructor, so every field is set whenever a binding exists. The
 * included block is bound again by BiteErrorViewBinding.bind, which gives nested access to its
 * text view.
 */
package p4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;
import views.ViewFinder;

public final class BiteViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout biteConstrainLayout;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView amountTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final ImageView arrowImageView;

  @NonNull
  public final LinearLayout snackContainer;

  @NonNull
  public final RecyclerView detailsRecyclerView;

  @NonNull
  public final TextView ivaDisclaimerTextView;

  @NonNull
  public final Button historyButton;

  /**
   * Holds the binding of the included error block rather than a raw view; its root is the view
   * found under biteErrorInclude.
   */
  @NonNull
  public final BiteErrorViewBinding biteErrorInclude;

  private BiteViewBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout biteConstrainLayout, @NonNull TextView titleTextView, @NonNull TextView amountTextView, @NonNull TextView subtitleTextView, @NonNull ImageView arrowImageView, @NonNull LinearLayout snackContainer, @NonNull RecyclerView detailsRecyclerView, @NonNull TextView ivaDisclaimerTextView, @NonNull Button historyButton, @NonNull BiteErrorViewBinding biteErrorInclude) {
    this.rootView = rootView;
    this.biteConstrainLayout = biteConstrainLayout;
    this.titleTextView = titleTextView;
    this.amountTextView = amountTextView;
    this.subtitleTextView = subtitleTextView;
    this.arrowImageView = arrowImageView;
    this.snackContainer = snackContainer;
    this.detailsRecyclerView = detailsRecyclerView;
    this.ivaDisclaimerTextView = ivaDisclaimerTextView;
    this.historyButton = historyButton;
    this.biteErrorInclude = biteErrorInclude;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BiteViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BiteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent, when given, only supplies layout params.
    // The addView below does the attaching, so attach true with a null parent fails there.
    View root = inflater.inflate(R.layout.bite_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BiteViewBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, when a lookup breaks out of the block, id still names
    // the view that was not found.
    int id;
    missingId: {
      id = R.id.biteConstrainLayout;
      ConstraintLayout biteConstrainLayout = ViewFinder.findChildViewById(rootView, id);
      if (biteConstrainLayout == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewFinder.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.amountTextView;
      TextView amountTextView = ViewFinder.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewFinder.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.arrowImageView;
      ImageView arrowImageView = ViewFinder.findChildViewById(rootView, id);
      if (arrowImageView == null) {
        break missingId;
      }

      id = R.id.snackContainer;
      LinearLayout snackContainer = ViewFinder.findChildViewById(rootView, id);
      if (snackContainer == null) {
        break missingId;
      }

      id = R.id.detailsRecyclerView;
      RecyclerView detailsRecyclerView = ViewFinder.findChildViewById(rootView, id);
      if (detailsRecyclerView == null) {
        break missingId;
      }

      id = R.id.ivaDisclaimerTextView;
      TextView ivaDisclaimerTextView = ViewFinder.findChildViewById(rootView, id);
      if (ivaDisclaimerTextView == null) {
        break missingId;
      }

      id = R.id.historyButton;
      Button historyButton = ViewFinder.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.biteErrorInclude;
      // Found as a plain View because its contents are checked by the nested bind below. That bind
      // throws its own exception naming biteErrorTextView if it is absent, rather than breaking
      // out of this block.
      View biteErrorInclude = ViewFinder.findChildViewById(rootView, id);
      if (biteErrorInclude == null) {
        break missingId;
      }
      BiteErrorViewBinding binding_biteErrorInclude = BiteErrorViewBinding.bind(biteErrorInclude);

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException even after every child is found.
      return new BiteViewBinding((LinearLayout) rootView, biteConstrainLayout, titleTextView, amountTextView, subtitleTextView, arrowImageView, snackContainer, detailsRecyclerView, ivaDisclaimerTextView, historyButton, binding_biteErrorInclude);
    }
    // Reached only by a break. The resource name of the id that failed goes into the message, for
    // example the name for detailsRecyclerView when that list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
