/*
 * Binds the upselling plan confirmation dialog screen: a title and description TextView plus OK
 * and Cancel Buttons under a LinearLayout root, exposed through ViewBinding. Both inflate
 * overloads end in bind. bind resolves the four children in a fixed order and stops at the first
 * one it cannot find, turning that id into a readable resource name for the exception. A binding
 * is therefore returned only when all four views exist, and callers may use every field without
 * null checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ar.com.fenroto.R;
import views.ViewFinder;

/**
 * ViewBinding for @layout/activity_upselling_caplan_confirmation.
 */
public final class ActivityUpsellingCaplanConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final Button buttonCancel;

  private ActivityUpsellingCaplanConfirmationBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewTitle, @NonNull TextView textViewDescription, @NonNull Button buttonOk, @NonNull Button buttonCancel) {
    this.rootView = rootView;
    this.textViewTitle = textViewTitle;
    this.textViewDescription = textViewDescription;
    this.buttonOk = buttonOk;
    this.buttonCancel = buttonCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpsellingCaplanConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpsellingCaplanConfirmationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind casts. The parent,
    // if any, is only used for layout params until addView runs below.
    View root = inflater.inflate(R.layout.activity_upselling_caplan_confirmation, parent, false);
    if (attachToParent) parent.addView(root);
    return bind(root);
  }

  @NonNull
  public static ActivityUpsellingCaplanConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for reporting: with both buttons missing, id would hold R.id.buttonOk at
    // the break, so only the first missing view in this sequence is named.
    missingId: {
      id = R.id.textViewTitle;
      TextView textViewTitle = ViewFinder.findChildViewById(rootView, id);
      if (textViewTitle == null) break missingId;
      id = R.id.textViewDescription;
      TextView textViewDescription = ViewFinder.findChildViewById(rootView, id);
      if (textViewDescription == null) break missingId;
      id = R.id.buttonOk;
      Button buttonOk = ViewFinder.findChildViewById(rootView, id);
      if (buttonOk == null) break missingId;
      id = R.id.buttonCancel;
      Button buttonCancel = ViewFinder.findChildViewById(rootView, id);
      if (buttonCancel == null) break missingId;
      return new ActivityUpsellingCaplanConfirmationBinding((LinearLayout) rootView, textViewTitle, textViewDescription, buttonOk, buttonCancel);
    }
    // The numeric id from the failed step is turned into its qualified name, such as one ending in
    // id/buttonCancel, so the crash message points straight at the XML element to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
