/*
 * Exposes the activity_mobile_credit_detail layout: a FrameLayout root with a content container, a
 * list and an included error block. inflate builds the tree and hands it to bind. bind finds each
 * view by id, wraps the error block in a ViewErrorActionBinding and returns all three. If a view
 * is absent, it throws with the resource name of the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.binding.ViewErrorActionBinding;
import ar.com.zalvafen.galnorix.R;
import views.ViewFinder;

public final class ActivityMobileCreditDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentCreditDetail;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stored as the nested binding of the included block, so callers reach its inner views through
   * this field instead of through a raw View.
   */
  @NonNull
  public final ViewErrorActionBinding dialogCreditErrorContainer;

  private ActivityMobileCreditDetailBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentCreditDetail, @NonNull RecyclerView recyclerView, @NonNull ViewErrorActionBinding dialogCreditErrorContainer) {
    this.rootView = rootView;
    this.contentCreditDetail = contentCreditDetail;
    this.recyclerView = recyclerView;
    this.dialogCreditErrorContainer = dialogCreditErrorContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMobileCreditDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMobileCreditDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent is used only for layout parameters; with attachToParent
    // true the next step adds the root and so needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_mobile_credit_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMobileCreditDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentCreditDetail;
      LinearLayout contentCreditDetail = ViewFinder.findChildViewById(rootView, id);
      if (contentCreditDetail == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewFinder.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.dialogCreditErrorContainer;
      // Fetched as a plain View because only its binding is kept; the null check must come before
      // ViewErrorActionBinding.bind so that a missing block is reported under this id.
      View dialogCreditErrorContainer = ViewFinder.findChildViewById(rootView, id);
      if (dialogCreditErrorContainer == null) {
        break missingId;
      }
      ViewErrorActionBinding binding_dialogCreditErrorContainer = ViewErrorActionBinding.bind(dialogCreditErrorContainer);

      return new ActivityMobileCreditDetailBinding((FrameLayout) rootView, contentCreditDetail, recyclerView, binding_dialogCreditErrorContainer);
    }
    // Reached only through a break, with id still holding the lookup that returned null;
    // getResourceName turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
