/*
 * Binds the activity_register layout, rooted at a FrameLayout, to twelve typed final fields: two
 * buttons, two text views, a header image, a back view, a line view, an overlay, nested containers
 * and the root frame itself. inflate builds the tree and passes its root to bind, and bind can
 * also wrap a root inflated elsewhere. bind finds eleven children by id in field order and
 * constructs the binding only when all of them are present; otherwise it throws a
 * NullPointerException with the first missing id.
 */
package ar.com.zalvafen.login.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ar.com.zalvafen.login.AppResources;

public final class ActivityRegisterBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View actionBack;

  @NonNull
  public final View brandMainLine;

  @NonNull
  public final Button emailButton;

  @NonNull
  public final TextView labelUserAction;

  @NonNull
  public final ImageView loginLibMainScreenHeader;

  @NonNull
  public final LinearLayout mainLinear;

  @NonNull
  public final RelativeLayout mainRelative;

  @NonNull
  public final ScrollView mainScroll;

  @NonNull
  public final TextView mainTitle;

  @NonNull
  public final Button mobileLineButton;

  @NonNull
  public final View overlay;

  /**
   * The root FrameLayout itself, obtained by cast rather than lookup; it is the same object
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout registerFrame;

  /**
   * Private so that instances come only from bind, once all eleven lookups have passed; the
   * arguments follow the field order.
   */
  private ActivityRegisterBinding(@NonNull FrameLayout rootView, @NonNull View actionBack,
      @NonNull View brandMainLine, @NonNull Button emailButton, @NonNull TextView labelUserAction,
      @NonNull ImageView loginLibMainScreenHeader, @NonNull LinearLayout mainLinear,
      @NonNull RelativeLayout mainRelative, @NonNull ScrollView mainScroll,
      @NonNull TextView mainTitle, @NonNull Button mobileLineButton, @NonNull View overlay,
      @NonNull FrameLayout registerFrame) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.brandMainLine = brandMainLine;
    this.emailButton = emailButton;
    this.labelUserAction = labelUserAction;
    this.loginLibMainScreenHeader = loginLibMainScreenHeader;
    this.mainLinear = mainLinear;
    this.mainRelative = mainRelative;
    this.mainScroll = mainScroll;
    this.mainTitle = mainTitle;
    this.mobileLineButton = mobileLineButton;
    this.overlay = overlay;
    this.registerFrame = registerFrame;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attachment.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Deferring attachment keeps the inflated root, not the parent, as the View passed to bind;
   * parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ar.com.zalvafen.login.AppResources.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If, say, emailButton is absent, the block breaks right after the third lookup, and neither the
   * later children nor the root cast are reached.
   */
  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = AppResources.ViewIds.action_back;
      View actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = AppResources.ViewIds.brand_main_line;
      View brandMainLine = ViewBindings.findChildViewById(rootView, id);
      if (brandMainLine == null) {
        break missingId;
      }

      id = AppResources.ViewIds.emailButton;
      Button emailButton = ViewBindings.findChildViewById(rootView, id);
      if (emailButton == null) {
        break missingId;
      }

      id = AppResources.ViewIds.labelUserAction;
      TextView labelUserAction = ViewBindings.findChildViewById(rootView, id);
      if (labelUserAction == null) {
        break missingId;
      }

      id = AppResources.ViewIds.loginLibMainScreenHeader;
      ImageView loginLibMainScreenHeader = ViewBindings.findChildViewById(rootView, id);
      if (loginLibMainScreenHeader == null) {
        break missingId;
      }

      id = AppResources.ViewIds.mainLinear;
      LinearLayout mainLinear = ViewBindings.findChildViewById(rootView, id);
      if (mainLinear == null) {
        break missingId;
      }

      id = AppResources.ViewIds.mainRelative;
      RelativeLayout mainRelative = ViewBindings.findChildViewById(rootView, id);
      if (mainRelative == null) {
        break missingId;
      }

      id = AppResources.ViewIds.mainScroll;
      ScrollView mainScroll = ViewBindings.findChildViewById(rootView, id);
      if (mainScroll == null) {
        break missingId;
      }

      id = AppResources.ViewIds.mainTitle;
      TextView mainTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainTitle == null) {
        break missingId;
      }

      id = AppResources.ViewIds.mobileLineButton;
      Button mobileLineButton = ViewBindings.findChildViewById(rootView, id);
      if (mobileLineButton == null) {
        break missingId;
      }

      id = AppResources.ViewIds.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // findChildViewById does not match the root itself, so the frame is taken by cast, which
      // requires the layout's root to be a FrameLayout.
      FrameLayout registerFrame = (FrameLayout) rootView;

      return new ActivityRegisterBinding((FrameLayout) rootView, actionBack, brandMainLine,
          emailButton, labelUserAction, loginLibMainScreenHeader, mainLinear, mainRelative,
          mainScroll, mainTitle, mobileLineButton, overlay, registerFrame);
    }
    // Reached only by a break, with id holding the failed lookup's id, which getResourceName turns
    // into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
