/*
 * Binds a registration layout rooted at a ConstraintLayout to fifteen typed final fields: buttons,
 * a checkbox with its text, scroll and group containers, images, an overlay, a Lottie progress
 * view and a PagerNavigationCustomView. inflate builds the tree from the activity_mobile_register
 * layout and passes its root to bind, and bind can also be called directly on a root inflated
 * elsewhere. bind resolves fourteen children by id in a fixed order and reuses the root itself for
 * one field. It constructs the binding only when every lookup succeeded and otherwise throws with
 * the first missing id.
 */
package ar.com.zalvafen.login.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;

import ar.com.zalvafen.login.AppResources;
import ar.com.zalvafen.login.view.customView.PagerNavigationCustomView;

import com.airbnb.lottie.LottieAnimationView;

public final class ActivityMobileRegisterBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBack;

  @NonNull
  public final NestedScrollView baseScroll;

  @NonNull
  public final View brandMainLine;

  /**
   * A ConstraintLayout Group helper, which applies visibility to the views it references rather
   * than holding them as children; it is found by id like the others.
   */
  @NonNull
  public final Group catitGroup;

  @NonNull
  public final TextView checkTermsText;

  @NonNull
  public final AppCompatImageView infoImageView;

  @NonNull
  public final ImageView loginLibMainScreenHeader;

  /**
   * The same object as rootView, exposed publicly under its layout id; getRoot returns it too.
   */
  @NonNull
  public final ConstraintLayout mobileRegisterConstraint;

  @NonNull
  public final View overlay;

  @NonNull
  public final PagerNavigationCustomView pagerNavigationCustomView;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final LottieAnimationView registryProgressBar;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView subLinkToPopup;

  @NonNull
  public final CheckBox termsCheckBox;

  /**
   * Private so that instances are built only by bind, after every lookup has passed its null
   * check; the arguments follow the alphabetical field order, which is why the root-derived
   * mobileRegisterConstraint sits in the middle.
   */
  private ActivityMobileRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBack, @NonNull NestedScrollView baseScroll, @NonNull View brandMainLine,
      @NonNull Group catitGroup, @NonNull TextView checkTermsText,
      @NonNull AppCompatImageView infoImageView, @NonNull ImageView loginLibMainScreenHeader,
      @NonNull ConstraintLayout mobileRegisterConstraint, @NonNull View overlay,
      @NonNull PagerNavigationCustomView pagerNavigationCustomView, @NonNull Button primaryButton,
      @NonNull LottieAnimationView registryProgressBar, @NonNull Button secondaryButton,
      @NonNull TextView subLinkToPopup, @NonNull CheckBox termsCheckBox) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.baseScroll = baseScroll;
    this.brandMainLine = brandMainLine;
    this.catitGroup = catitGroup;
    this.checkTermsText = checkTermsText;
    this.infoImageView = infoImageView;
    this.loginLibMainScreenHeader = loginLibMainScreenHeader;
    this.mobileRegisterConstraint = mobileRegisterConstraint;
    this.overlay = overlay;
    this.pagerNavigationCustomView = pagerNavigationCustomView;
    this.primaryButton = primaryButton;
    this.registryProgressBar = registryProgressBar;
    this.secondaryButton = secondaryButton;
    this.subLinkToPopup = subLinkToPopup;
    this.termsCheckBox = termsCheckBox;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout_ attributes on the layout's root are not turned into
   * layout parameters.
   */
  @NonNull
  public static ActivityMobileRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is handed to the inflater only to build the root's layout parameters, while attaching
   * is done separately; parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static ActivityMobileRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ar.com.zalvafen.login.AppResources.layout.activity_mobile_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the id before its lookup, so after a break id holds exactly the view that was
   * absent; for example, if overlay is missing, primaryButton and the later views are never
   * searched and the message names overlay's resource.
   */
  @NonNull
  public static ActivityMobileRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = AppResources.ViewIds.action_back;
      View actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = AppResources.ViewIds.baseScroll;
      NestedScrollView baseScroll = ViewBindings.findChildViewById(rootView, id);
      if (baseScroll == null) {
        break missingId;
      }

      id = AppResources.ViewIds.brand_main_line;
      View brandMainLine = ViewBindings.findChildViewById(rootView, id);
      if (brandMainLine == null) {
        break missingId;
      }

      id = AppResources.ViewIds.catitGroup;
      Group catitGroup = ViewBindings.findChildViewById(rootView, id);
      if (catitGroup == null) {
        break missingId;
      }

      id = AppResources.ViewIds.checkTermsText;
      TextView checkTermsText = ViewBindings.findChildViewById(rootView, id);
      if (checkTermsText == null) {
        break missingId;
      }

      id = AppResources.ViewIds.infoImageView;
      AppCompatImageView infoImageView = ViewBindings.findChildViewById(rootView, id);
      if (infoImageView == null) {
        break missingId;
      }

      id = AppResources.ViewIds.loginLibMainScreenHeader;
      ImageView loginLibMainScreenHeader = ViewBindings.findChildViewById(rootView, id);
      if (loginLibMainScreenHeader == null) {
        break missingId;
      }

      // The root is not looked up because findChildViewById searches below the root, not the root
      // itself; the cast instead requires the inflated root to be a ConstraintLayout.
      ConstraintLayout mobileRegisterConstraint = (ConstraintLayout) rootView;

      id = AppResources.ViewIds.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = AppResources.ViewIds.pagerNavigationCustomView;
      PagerNavigationCustomView pagerNavigationCustomView = ViewBindings.findChildViewById(rootView, id);
      if (pagerNavigationCustomView == null) {
        break missingId;
      }

      id = AppResources.ViewIds.primaryButton;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = AppResources.ViewIds.registryProgressBar;
      LottieAnimationView registryProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (registryProgressBar == null) {
        break missingId;
      }

      id = AppResources.ViewIds.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = AppResources.ViewIds.subLinkToPopup;
      TextView subLinkToPopup = ViewBindings.findChildViewById(rootView, id);
      if (subLinkToPopup == null) {
        break missingId;
      }

      id = AppResources.ViewIds.termsCheckBox;
      CheckBox termsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBox == null) {
        break missingId;
      }

      // rootView is passed twice, once as the private root and once as mobileRegisterConstraint.
      return new ActivityMobileRegisterBinding((ConstraintLayout) rootView, actionBack, baseScroll,
          brandMainLine, catitGroup, checkTermsText, infoImageView, loginLibMainScreenHeader,
          mobileRegisterConstraint, overlay, pagerNavigationCustomView, primaryButton,
          registryProgressBar, secondaryButton, subLinkToPopup, termsCheckBox);
    }
    // Reached only through a break; getResourceName turns the stored int id into its full resource
    // name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
