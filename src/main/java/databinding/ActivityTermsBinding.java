package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;
import views.ViewFinder;

/**
 * Both child fields are declared non-null, and bind only builds an instance after confirming each
 * lookup.
 */
public final class ActivityTermsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView copyrightText;

  @NonNull
  public final TextView termsText;

  private ActivityTermsBinding(@NonNull ScrollView rootView, @NonNull TextView copyrightText, @NonNull TextView termsText) {
    this.rootView = rootView;
    this.copyrightText = copyrightText;
    this.termsText = termsText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call; id always holds the
    // last id tried, so the error below names the exact missing view.
    missingId: {
      id = R.id.copyrightText;
      TextView copyrightText = ViewFinder.findChildViewById(rootView, id);
      if (copyrightText == null) {
        break missingId;
      }

      id = R.id.termsText;
      TextView termsText = ViewFinder.findChildViewById(rootView, id);
      if (termsText == null) {
        break missingId;
      }

      return new ActivityTermsBinding((ScrollView) rootView, copyrightText, termsText);
    }
    // getResourceName turns the numeric id into its qualified name, for example a string ending in
    // id/termsText when the second lookup fails, giving a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
