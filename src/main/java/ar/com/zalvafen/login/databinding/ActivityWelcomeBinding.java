/*
 * Binds the views of the activity_welcome layout, whose root is a ConstraintLayout, to typed final
 * fields. inflate builds the tree, can add it to a parent, and passes the root to bind. bind looks
 * up twelve required children by id in order and constructs the binding only when all of them are
 * present. The first null lookup ends the sequence with a NullPointerException carrying that id's
 * resource name.
 */
package ar.com.zalvafen.login.databinding;

import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import ar.com.zalvafen.login.AppResources;
import ar.com.zalvafen.login.AppResources.ViewIds;

/**
 * Immutable after construction; every field is non-null because bind refuses to construct an
 * instance otherwise.
 */
public final class ActivityWelcomeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View brandMainLine;

  /**
   * Obtained by an id lookup in bind, not by casting the root, so it is held separately from the
   * private rootView field.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView loginLibWelcomText;

  @NonNull
  public final Button loginLibWelcomeEnterButton;

  @NonNull
  public final Button loginLibWelcomeEnterButtonWithSms;

  @NonNull
  public final ImageView loginLibWelcomeHeader;

  @NonNull
  public final Button loginLibWelcomeRegisterButton;

  @NonNull
  public final TextView loginLibWelcomeSubtitle;

  @NonNull
  public final View overlay;

  @NonNull
  public final TextView registerUserClickeableText;

  @NonNull
  public final TextView registerUserDescription;

  @NonNull
  public final ImageView welcomeBackArrow;

  /**
   * Private: only bind calls it, with arguments in this exact order.
   */
  private ActivityWelcomeBinding(@NonNull ConstraintLayout rootView, @NonNull View brandMainLine,
      @NonNull ConstraintLayout container, @NonNull TextView loginLibWelcomText,
      @NonNull Button loginLibWelcomeEnterButton,
      @NonNull Button loginLibWelcomeEnterButtonWithSms,
      @NonNull ImageView loginLibWelcomeHeader, @NonNull Button loginLibWelcomeRegisterButton,
      @NonNull TextView loginLibWelcomeSubtitle, @NonNull View overlay,
      @NonNull TextView registerUserClickeableText, @NonNull TextView registerUserDescription,
      @NonNull ImageView welcomeBackArrow) {
    this.rootView = rootView;
    this.brandMainLine = brandMainLine;
    this.container = container;
    this.loginLibWelcomText = loginLibWelcomText;
    this.loginLibWelcomeEnterButton = loginLibWelcomeEnterButton;
    this.loginLibWelcomeEnterButtonWithSms = loginLibWelcomeEnterButtonWithSms;
    this.loginLibWelcomeHeader = loginLibWelcomeHeader;
    this.loginLibWelcomeRegisterButton = loginLibWelcomeRegisterButton;
    this.loginLibWelcomeSubtitle = loginLibWelcomeSubtitle;
    this.overlay = overlay;
    this.registerUserClickeableText = registerUserClickeableText;
    this.registerUserDescription = registerUserDescription;
    this.welcomeBackArrow = welcomeBackArrow;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to supply layout params.
   */
  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on it.
   */
  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself, which bind needs; adding to
    // the parent happens separately below.
    View root = inflater.inflate(AppResources.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout, as it is cast without a check for the constructor call.
   * Each child is likewise cast to its field type, so a wrong widget class throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // Always set just before a lookup, so after a break it names the view that was missing.
    int id;
    // A null lookup breaks out of this block to the throw below, skipping later lookups. For
    // example, if loginLibWelcomeHeader is absent, id holds ViewIds.loginLibWelcomeHeader and the
    // remaining six views are not checked.
    missingId: {
      id = ViewIds.brand_main_line;
      View brandMainLine = ViewFinder.findChildViewById(rootView, id);
      if (brandMainLine == null) {
        break missingId;
      }

      id = ViewIds.container;
      ConstraintLayout container = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.loginLibWelcomText;
      TextView loginLibWelcomText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (loginLibWelcomText == null) {
        break missingId;
      }

      id = ViewIds.loginLibWelcomeEnterButton;
      Button loginLibWelcomeEnterButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (loginLibWelcomeEnterButton == null) {
        break missingId;
      }

      id = ViewIds.loginLibWelcomeEnterButtonWithSms;
      Button loginLibWelcomeEnterButtonWithSms = (Button) ViewFinder.findChildViewById(rootView, id);
      if (loginLibWelcomeEnterButtonWithSms == null) {
        break missingId;
      }

      id = ViewIds.loginLibWelcomeHeader;
      ImageView loginLibWelcomeHeader = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (loginLibWelcomeHeader == null) {
        break missingId;
      }

      id = ViewIds.loginLibWelcomeRegisterButton;
      Button loginLibWelcomeRegisterButton = (Button) ViewFinder.findChildViewById(rootView, id);
      if (loginLibWelcomeRegisterButton == null) {
        break missingId;
      }

      id = ViewIds.loginLibWelcomeSubtitle;
      TextView loginLibWelcomeSubtitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (loginLibWelcomeSubtitle == null) {
        break missingId;
      }

      id = ViewIds.overlay;
      View overlay = ViewFinder.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = ViewIds.registerUserClickeableText;
      TextView registerUserClickeableText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (registerUserClickeableText == null) {
        break missingId;
      }

      id = ViewIds.registerUserDescription;
      TextView registerUserDescription = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (registerUserDescription == null) {
        break missingId;
      }

      id = ViewIds.welcome_back_arrow;
      ImageView welcomeBackArrow = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (welcomeBackArrow == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null views.
      return new ActivityWelcomeBinding((ConstraintLayout) rootView, brandMainLine, container,
          loginLibWelcomText, loginLibWelcomeEnterButton, loginLibWelcomeEnterButtonWithSms,
          loginLibWelcomeHeader, loginLibWelcomeRegisterButton, loginLibWelcomeSubtitle, overlay,
          registerUserClickeableText, registerUserDescription, welcomeBackArrow);
    }
    // Resolves the failed id to its resource name for the message; getResourceName throws
    // Resources.NotFoundException if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
