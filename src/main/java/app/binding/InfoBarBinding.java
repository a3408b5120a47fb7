package app.binding;

import android.view.View;

/**
 * Binding of the info bar included in the coordinator screen; it looks up no child views.
 */
public final class InfoBarBinding {
  public final View root;

  private InfoBarBinding(View root) {
    this.root = root;
  }

  public static InfoBarBinding bind(View view) {
    if (view == null) throw new NullPointerException("rootView");
    return new InfoBarBinding(view);
  }
}
