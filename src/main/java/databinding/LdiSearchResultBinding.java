/*
 * Binds a search result layout: a description text, a region text and an included detail section
 * that gets its own LdiSearchResultDetailBinding. bind finds the two texts and the detail root
 * through ViewFinder, then binds the detail root with the nested class, so building this binding
 * also checks every view the detail section needs. inflate, with or without a parent, always
 * finishes in bind.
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
import databinding.LdiSearchResultDetailBinding;
import views.ViewFinder;

public final class LdiSearchResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView regionText;

  /**
   * A nested binding over the included detail root rather than a plain view, giving typed access
   * to that section's children.
   */
  @NonNull
  public final LdiSearchResultDetailBinding detail;

  private LdiSearchResultBinding(@NonNull LinearLayout rootView, @NonNull TextView descriptionText, @NonNull TextView regionText, @NonNull LdiSearchResultDetailBinding detail) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.regionText = regionText;
    this.detail = detail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LdiSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LdiSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ldi_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LdiSearchResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.descriptionText;
      TextView descriptionText = ViewFinder.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.regionText;
      TextView regionText = ViewFinder.findChildViewById(rootView, id);
      if (regionText == null) {
        break missingId;
      }

      id = R.id.detail;
      // Looked up as a plain View since only its presence is checked here; the nested bind types
      // its children.
      View detail = ViewFinder.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }
      // Runs outside the missing-id path: if a child of the detail section is missing, the nested
      // bind throws its own exception naming that child, not detail.
      LdiSearchResultDetailBinding binding_detail = LdiSearchResultDetailBinding.bind(detail);

      return new LdiSearchResultBinding((LinearLayout) rootView, descriptionText, regionText, binding_detail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
