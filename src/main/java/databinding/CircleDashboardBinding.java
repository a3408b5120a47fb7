/*
 * Binds the circle_dashboard layout: a roaming image, a ProgressBar with header, data, footer and
 * expiration texts, a reset-quota button, three image buttons, a card container, a
 * DashboardCardsCustomView, and a see-more text and image button. bind resolves each view through
 * ViewFinder.findChildViewById in a fixed order inside a labeled block, and the first lookup that
 * returns null breaks out to an exception naming that view's resource. inflate creates the layout
 * detached, attaches it to parent only if asked, and passes the root to bind. Every field is final
 * and annotated non-null, which bind upholds by never constructing with a missing view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;
import ar.com.zalvafen.galnorix.view.customViews.DashboardCardsCustomView;
import views.ViewFinder;

public final class CircleDashboardBinding implements ViewBinding {
  /**
   * Private; reached through getRoot, as the ViewBinding contract requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView roamingImageView;

  @NonNull
  public final ProgressBar circleView;

  @NonNull
  public final TextView circleHeaderTv;

  @NonNull
  public final TextView circleDataTv;

  @NonNull
  public final TextView circleFooterTv;

  @NonNull
  public final TextView circleExpirationTv;

  @NonNull
  public final Button resetQuotaAddButton;

  @NonNull
  public final ImageButton button1;

  @NonNull
  public final ImageButton button2;

  @NonNull
  public final ImageButton button3;

  @NonNull
  public final LinearLayout containerCards;

  @NonNull
  public final DashboardCardsCustomView cardListCustomView;

  @NonNull
  public final TextView seeMoreDetailsText;

  @NonNull
  public final ImageButton seeMoreDetailsImageButton;

  private CircleDashboardBinding(@NonNull LinearLayout rootView, @NonNull ImageView roamingImageView, @NonNull ProgressBar circleView, @NonNull TextView circleHeaderTv, @NonNull TextView circleDataTv, @NonNull TextView circleFooterTv, @NonNull TextView circleExpirationTv, @NonNull Button resetQuotaAddButton, @NonNull ImageButton button1, @NonNull ImageButton button2, @NonNull ImageButton button3, @NonNull LinearLayout containerCards, @NonNull DashboardCardsCustomView cardListCustomView, @NonNull TextView seeMoreDetailsText, @NonNull ImageButton seeMoreDetailsImageButton) {
    this.rootView = rootView;
    this.roamingImageView = roamingImageView;
    this.circleView = circleView;
    this.circleHeaderTv = circleHeaderTv;
    this.circleDataTv = circleDataTv;
    this.circleFooterTv = circleFooterTv;
    this.circleExpirationTv = circleExpirationTv;
    this.resetQuotaAddButton = resetQuotaAddButton;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.containerCards = containerCards;
    this.cardListCustomView = cardListCustomView;
    this.seeMoreDetailsText = seeMoreDetailsText;
    this.seeMoreDetailsImageButton = seeMoreDetailsImageButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CircleDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the layout root; with true, the inflater would
    // return parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.circle_dashboard, parent, false);
    // parent is @Nullable, but when attachToParent is true it must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleDashboardBinding bind(@NonNull View rootView) {
    // id is declared outside the block so that after a break it still holds the last id tried,
    // which is the one whose lookup failed.
    int id;
    // Each step sets id, looks the view up and breaks on null, so reaching the return means every
    // view was found. Example: if roamingImageView and circleView resolve but circleHeaderTv does
    // not, id ends as R.id.circleHeaderTv and the remaining eleven lookups never run.
    missingId: {
      // The order of these steps decides which id is reported when several views are missing,
      // since only the first failure is named.
      id = R.id.roamingImageView;
      ImageView roamingImageView = ViewFinder.findChildViewById(rootView, id);
      if (roamingImageView == null) {
        break missingId;
      }

      id = R.id.circleView;
      ProgressBar circleView = ViewFinder.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.circleHeaderTv;
      TextView circleHeaderTv = ViewFinder.findChildViewById(rootView, id);
      if (circleHeaderTv == null) {
        break missingId;
      }

      id = R.id.circleDataTv;
      TextView circleDataTv = ViewFinder.findChildViewById(rootView, id);
      if (circleDataTv == null) {
        break missingId;
      }

      id = R.id.circleFooterTv;
      TextView circleFooterTv = ViewFinder.findChildViewById(rootView, id);
      if (circleFooterTv == null) {
        break missingId;
      }

      id = R.id.circleExpirationTv;
      TextView circleExpirationTv = ViewFinder.findChildViewById(rootView, id);
      if (circleExpirationTv == null) {
        break missingId;
      }

      id = R.id.resetQuotaAddButton;
      Button resetQuotaAddButton = ViewFinder.findChildViewById(rootView, id);
      if (resetQuotaAddButton == null) {
        break missingId;
      }

      id = R.id.button1;
      ImageButton button1 = ViewFinder.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      ImageButton button2 = ViewFinder.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      ImageButton button3 = ViewFinder.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.containerCards;
      LinearLayout containerCards = ViewFinder.findChildViewById(rootView, id);
      if (containerCards == null) {
        break missingId;
      }

      id = R.id.cardListCustomView;
      DashboardCardsCustomView cardListCustomView = ViewFinder.findChildViewById(rootView, id);
      if (cardListCustomView == null) {
        break missingId;
      }

      id = R.id.seeMoreDetailsText;
      TextView seeMoreDetailsText = ViewFinder.findChildViewById(rootView, id);
      if (seeMoreDetailsText == null) {
        break missingId;
      }

      id = R.id.seeMoreDetailsImageButton;
      ImageButton seeMoreDetailsImageButton = ViewFinder.findChildViewById(rootView, id);
      if (seeMoreDetailsImageButton == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new CircleDashboardBinding((LinearLayout) rootView, roamingImageView, circleView, circleHeaderTv, circleDataTv, circleFooterTv, circleExpirationTv, resetQuotaAddButton, button1, button2, button3, containerCards, cardListCustomView, seeMoreDetailsText, seeMoreDetailsImageButton);
    }
    // Reached only through a break; getResourceName turns the failed numeric id into its full
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
