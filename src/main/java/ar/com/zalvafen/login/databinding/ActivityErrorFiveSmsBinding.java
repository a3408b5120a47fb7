/*
 * Holds typed references into the five-SMS error layout. inflate loads it with a FrameLayout root,
 * and bind resolves six required views, among them a button, two texts and two images. bind
 * returns the holder only when every lookup succeeds; otherwise it throws, naming the first absent
 * id.
 */
package ar.com.zalvafen.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import ar.com.zalvafen.login.AppResources;

public final class ActivityErrorFiveSmsBinding {
  private final FrameLayout rootView;

  public final Button backToTopButton;

  public final View brandMainLine;

  public final ImageView registrySucccessHeader;

  public final TextView text;

  public final TextView textTwo;

  public final ImageView warningIconErrorScreen;

  /**
   * Reached only from bind, after all six lookups returned non-null views.
   */
  private ActivityErrorFiveSmsBinding(FrameLayout rootView,
      Button backToTopButton, View brandMainLine,
      ImageView registrySucccessHeader, TextView text,
      TextView textTwo, ImageView warningIconErrorScreen) {
    this.rootView = rootView;
    this.backToTopButton = backToTopButton;
    this.brandMainLine = brandMainLine;
    this.registrySucccessHeader = registrySucccessHeader;
    this.text = text;
    this.textTwo = textTwo;
    this.warningIconErrorScreen = warningIconErrorScreen;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and without attaching, so no parent layout params are applied.
   */
  public static ActivityErrorFiveSmsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null or addView fails. Inflating with attach
   * false means the returned view is the layout root, which is what bind must receive.
   */
  public static ActivityErrorFiveSmsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.activity_error_five_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityErrorFiveSmsBinding bind(View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // The order matters only for the error: backToTopButton is checked first, so if it and textTwo
    // are both absent, the exception names backToTopButton.
    missingId: {
      id = AppResources.ViewIds.backToTopButton;
      Button backToTopButton = ViewBindings.findChildViewById(rootView, id);
      if (backToTopButton == null) {
        break missingId;
      }

      id = AppResources.ViewIds.brand_main_line;
      View brandMainLine = ViewBindings.findChildViewById(rootView, id);
      if (brandMainLine == null) {
        break missingId;
      }

      id = AppResources.ViewIds.registrySucccessHeader;
      ImageView registrySucccessHeader = ViewBindings.findChildViewById(rootView, id);
      if (registrySucccessHeader == null) {
        break missingId;
      }

      id = AppResources.ViewIds.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = AppResources.ViewIds.textTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = AppResources.ViewIds.warningIconErrorScreen;
      ImageView warningIconErrorScreen = ViewBindings.findChildViewById(rootView, id);
      if (warningIconErrorScreen == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException for a layout with another root type.
      return new ActivityErrorFiveSmsBinding((FrameLayout) rootView, backToTopButton, brandMainLine,
          registrySucccessHeader, text, textTwo, warningIconErrorScreen);
    }
    // getResourceName resolves id, still set by the failed step, to a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
