/*
 * Binds the corner-case screen layout, whose root is a FrameLayout, to typed fields for its two
 * buttons, two texts, two images and a brand line. Both inflate overloads end in bind, which
 * searches the inflated tree for seven ids in a fixed order. When all are present it returns an
 * immutable holder. Otherwise it throws a NullPointerException naming the first absent id, so a
 * layout that lacks a view fails at binding rather than on later field use.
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

public final class ActivityCornerCaseBinding {
  /**
   * Exposed through getRoot and typed as FrameLayout because bind casts the root to that type.
   */
  private final FrameLayout rootView;

  public final View brandMainLine;

  public final Button keychangeErrorScreenButton;

  public final TextView keychangeErrorTextDescription;

  public final TextView keychangeErrorTitleDescription;

  public final ImageView loginLibMainScreenHeader;

  public final Button loginLibRecoveryOTPButton;

  public final ImageView warningIconErrorScreen;

  /**
   * Private, because bind is the only path in, and bind calls this only once all seven views were
   * found.
   */
  private ActivityCornerCaseBinding(FrameLayout rootView, View brandMainLine,
      Button keychangeErrorScreenButton,
      TextView keychangeErrorTextDescription,
      TextView keychangeErrorTitleDescription,
      ImageView loginLibMainScreenHeader,
      Button loginLibRecoveryOTPButton, ImageView warningIconErrorScreen) {
    this.rootView = rootView;
    this.brandMainLine = brandMainLine;
    this.keychangeErrorScreenButton = keychangeErrorScreenButton;
    this.keychangeErrorTextDescription = keychangeErrorTextDescription;
    this.keychangeErrorTitleDescription = keychangeErrorTitleDescription;
    this.loginLibMainScreenHeader = loginLibMainScreenHeader;
    this.loginLibRecoveryOTPButton = loginLibRecoveryOTPButton;
    this.warningIconErrorScreen = warningIconErrorScreen;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached root: with no parent, no parent layout params are applied.
   */
  public static ActivityCornerCaseBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is called with attachToRoot false so it returns the layout root, not parent.
   * Attaching happens afterwards via addView, which needs a non-null parent when attachToParent is
   * true.
   */
  public static ActivityCornerCaseBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.activity_corner_case, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCornerCaseBinding bind(View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Lookups run from the brand line first to the warning icon last, and a break leaves id at the
    // failing one. If keychangeErrorTextDescription and loginLibRecoveryOTPButton are both
    // missing, the message names keychangeErrorTextDescription.
    missingId: {
      id = AppResources.ViewIds.brand_main_line;
      View brandMainLine = ViewBindings.findChildViewById(rootView, id);
      if (brandMainLine == null) {
        break missingId;
      }

      id = AppResources.ViewIds.keychangeErrorScreenButton;
      Button keychangeErrorScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (keychangeErrorScreenButton == null) {
        break missingId;
      }

      id = AppResources.ViewIds.keychangeErrorTextDescription;
      TextView keychangeErrorTextDescription = ViewBindings.findChildViewById(rootView, id);
      if (keychangeErrorTextDescription == null) {
        break missingId;
      }

      id = AppResources.ViewIds.keychangeErrorTitleDescription;
      TextView keychangeErrorTitleDescription = ViewBindings.findChildViewById(rootView, id);
      if (keychangeErrorTitleDescription == null) {
        break missingId;
      }

      id = AppResources.ViewIds.loginLibMainScreenHeader;
      ImageView loginLibMainScreenHeader = ViewBindings.findChildViewById(rootView, id);
      if (loginLibMainScreenHeader == null) {
        break missingId;
      }

      id = AppResources.ViewIds.loginLibRecoveryOTPButton;
      Button loginLibRecoveryOTPButton = ViewBindings.findChildViewById(rootView, id);
      if (loginLibRecoveryOTPButton == null) {
        break missingId;
      }

      id = AppResources.ViewIds.warningIconErrorScreen;
      ImageView warningIconErrorScreen = ViewBindings.findChildViewById(rootView, id);
      if (warningIconErrorScreen == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a FrameLayout.
      return new ActivityCornerCaseBinding((FrameLayout) rootView, brandMainLine,
          keychangeErrorScreenButton, keychangeErrorTextDescription,
          keychangeErrorTitleDescription, loginLibMainScreenHeader, loginLibRecoveryOTPButton,
          warningIconErrorScreen);
    }
    // The int id is converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
