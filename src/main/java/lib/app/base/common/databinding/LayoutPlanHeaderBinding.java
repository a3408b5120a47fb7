package lib.app.base.common.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ar.com.fenroto.R;
import views.ViewFinder;

public final class LayoutPlanHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView headerTitleTextView;

  private LayoutPlanHeaderBinding(@NonNull View rootView, @NonNull TextView headerTitleTextView) {
    this.rootView = rootView;
    this.headerTitleTextView = headerTitleTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlanHeaderBinding bind(@NonNull View rootView) {
    int id = R.id.headerTitleTextView;
    TextView headerTitleTextView = ViewFinder.findChildViewById(rootView, id);
    if (headerTitleTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new LayoutPlanHeaderBinding(rootView, headerTitleTextView);
  }
}
