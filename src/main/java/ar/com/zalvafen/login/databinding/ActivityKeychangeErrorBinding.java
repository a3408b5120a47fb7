/*
 * Binds an inflated layout whose root is a FrameLayout to typed final fields for its six children:
 * a plain view, a button, two text views and two image views. The inflate overloads inflate the
 * layout and pass its root to bind. bind looks the children up by id in a fixed order, stops at
 * the first null and throws with that id's resource name; otherwise it hands them all to the
 * private constructor.
 */
package ar.com.zalvafen.login.databinding;

import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ar.com.zalvafen.login.AppResources;

public final class ActivityKeychangeErrorBinding {
  private final FrameLayout rootView;

  public final View brandMainLine;

  public final Button keyChangeErrorScreenButton;

  public final TextView keyChangeErrorTextDescription;

  public final TextView keychangeErrorTitleDescription;

  public final ImageView loginLibMainScreenHeader;

  public final ImageView warningIconErrorScreen;

  private ActivityKeychangeErrorBinding(FrameLayout rootView, View brandMainLine,
      Button keyChangeErrorScreenButton, TextView keyChangeErrorTextDescription,
      TextView keychangeErrorTitleDescription, ImageView loginLibMainScreenHeader,
      ImageView warningIconErrorScreen) {
    this.rootView = rootView;
    this.brandMainLine = brandMainLine;
    this.keyChangeErrorScreenButton = keyChangeErrorScreenButton;
    this.keyChangeErrorTextDescription = keyChangeErrorTextDescription;
    this.keychangeErrorTitleDescription = keychangeErrorTitleDescription;
    this.loginLibMainScreenHeader = loginLibMainScreenHeader;
    this.warningIconErrorScreen = warningIconErrorScreen;
  }

  /**
   * Returns the same object as getRootView, typed as View.
   */
  public View getRoot() {
    return getRootView();
  }

  public FrameLayout getRootView() {
    return rootView;
  }

  public static ActivityKeychangeErrorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, or addView throws NullPointerException
   * after inflation.
   */
  public static ActivityKeychangeErrorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent, when given, only supplies layout params;
    // attaching is done by the step below.
    View root = inflater.inflate(AppResources.layout.activity_keychange_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, and each found child must be an instance of its declared type,
   * or a cast throws ClassCastException.
   */
  public static ActivityKeychangeErrorBinding bind(View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Any break skips the return and reaches the error path with id still naming the lookup that
    // returned null.
    missingId: {
      id = AppResources.ViewIds.brand_main_line;
      View brandMainLine = ViewFinder.find(rootView, id);
      if (brandMainLine == null) {
        break missingId;
      }
      id = AppResources.ViewIds.keyChangeErrorScreenButton;
      Button keyChangeErrorScreenButton = (Button) ViewFinder.find(rootView, id);
      if (keyChangeErrorScreenButton == null) {
        break missingId;
      }
      id = AppResources.ViewIds.keyChangeErrorTextDescription;
      TextView keyChangeErrorTextDescription = (TextView) ViewFinder.find(rootView, id);
      if (keyChangeErrorTextDescription == null) {
        break missingId;
      }
      id = AppResources.ViewIds.keychangeErrorTitleDescription;
      TextView keychangeErrorTitleDescription = (TextView) ViewFinder.find(rootView, id);
      if (keychangeErrorTitleDescription == null) {
        break missingId;
      }
      id = AppResources.ViewIds.loginLibMainScreenHeader;
      ImageView loginLibMainScreenHeader = (ImageView) ViewFinder.find(rootView, id);
      if (loginLibMainScreenHeader == null) {
        break missingId;
      }
      id = AppResources.ViewIds.warningIconErrorScreen;
      ImageView warningIconErrorScreen = (ImageView) ViewFinder.find(rootView, id);
      if (warningIconErrorScreen == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null.
      return new ActivityKeychangeErrorBinding((FrameLayout) rootView, brandMainLine,
          keyChangeErrorScreenButton, keyChangeErrorTextDescription, keychangeErrorTitleDescription,
          loginLibMainScreenHeader, warningIconErrorScreen);
    }
    // getResourceName gives the package:type/entry name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
