/*
 * Binds the plan header layout: avatar, header title, client name and line number, each found once
 * by id. Other bindings call bind on the header view they find by id, so an error here surfaces
 * through them too. inflate creates the view unattached, adds it to the parent on request, then
 * binds it. The root must be a LinearLayout, because bind casts it.
 */
package lib.app.base.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ar.com.fenroto.R;
import views.ViewFinder;

public final class LayoutPlanHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView headerTitleTextView;

  @NonNull
  public final TextView clientNameTextView;

  @NonNull
  public final TextView lineNumberTextView;

  /**
   * The constructor is private, so instances exist only after bind has found all four children.
   */
  private LayoutPlanHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull TextView headerTitleTextView, @NonNull TextView clientNameTextView, @NonNull TextView lineNumberTextView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.headerTitleTextView = headerTitleTextView;
    this.clientNameTextView = clientNameTextView;
    this.lineNumberTextView = lineNumberTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlanHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes no parent and false, so the header is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlanHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching happens in the next step.
    View root = inflater.inflate(R.layout.layout_plan_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlanHeaderBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, so a break leaves the failing id behind for the message.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewFinder.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.headerTitleTextView;
      TextView headerTitleTextView = ViewFinder.findChildViewById(rootView, id);
      if (headerTitleTextView == null) {
        break missingId;
      }

      id = R.id.clientNameTextView;
      TextView clientNameTextView = ViewFinder.findChildViewById(rootView, id);
      if (clientNameTextView == null) {
        break missingId;
      }

      id = R.id.lineNumberTextView;
      TextView lineNumberTextView = ViewFinder.findChildViewById(rootView, id);
      if (lineNumberTextView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new LayoutPlanHeaderBinding((LinearLayout) rootView, avatar, headerTitleTextView, clientNameTextView, lineNumberTextView);
    }
    // The resource name of the first missing child becomes the text of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
