/*
 * Binds the home_gauge layout: a LinearLayout root with a progress bar, three circle texts, three
 * image buttons, a card container, a DashboardCardsCustomView, and a see-more text and button.
 * inflate builds the tree and passes it to bind. bind looks up the eleven views in declaration
 * order and throws at the first one absent; the private constructor is called only once all are
 * found. Callers reach the views through the public final fields and the root through getRoot.
 */
package p4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;
import ar.com.zalvafen.galnorix.view.customViews.DashboardCardsCustomView;
import views.ViewFinder;

public final class HomeGaugeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar dashboardProgressBar;

  /**
   * The circle texts (header, data, then footer) are checked in that order, right after the
   * progress bar.
   */
  @NonNull
  public final TextView circleHeaderTv;

  @NonNull
  public final TextView circleDataTv;

  @NonNull
  public final TextView circleFooterTv;

  /**
   * Three image buttons known only by number; a missing one is reported by its resource name, such
   * as button2.
   */
  @NonNull
  public final ImageButton button1;

  @NonNull
  public final ImageButton button2;

  @NonNull
  public final ImageButton button3;

  @NonNull
  public final LinearLayout containerCards;

  /**
   * Holds the custom view found under dashboardCards; bind checks only that it is non-null before
   * storing it.
   */
  @NonNull
  public final DashboardCardsCustomView dashboardCards;

  @NonNull
  public final TextView seeMoreDetailsText;

  @NonNull
  public final ImageButton seeMoreDetailsImageButton;

  private HomeGaugeBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar dashboardProgressBar, @NonNull TextView circleHeaderTv, @NonNull TextView circleDataTv, @NonNull TextView circleFooterTv, @NonNull ImageButton button1, @NonNull ImageButton button2, @NonNull ImageButton button3, @NonNull LinearLayout containerCards, @NonNull DashboardCardsCustomView dashboardCards, @NonNull TextView seeMoreDetailsText, @NonNull ImageButton seeMoreDetailsImageButton) {
    this.rootView = rootView;
    this.dashboardProgressBar = dashboardProgressBar;
    this.circleHeaderTv = circleHeaderTv;
    this.circleDataTv = circleDataTv;
    this.circleFooterTv = circleFooterTv;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.containerCards = containerCards;
    this.dashboardCards = dashboardCards;
    this.seeMoreDetailsText = seeMoreDetailsText;
    this.seeMoreDetailsImageButton = seeMoreDetailsImageButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeGaugeBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent form: nothing is attached and no container supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeGaugeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. The following addView attaches it only on
    // request, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.home_gauge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeGaugeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first. A break out of this labeled block therefore leaves id naming the
    // missing view, and the code after the block can report it.
    missingId: {
      id = R.id.dashboardProgressBar;
      ProgressBar dashboardProgressBar = ViewFinder.findChildViewById(rootView, id);
      if (dashboardProgressBar == null) {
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

      id = R.id.dashboardCards;
      DashboardCardsCustomView dashboardCards = ViewFinder.findChildViewById(rootView, id);
      if (dashboardCards == null) {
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

      // Every child is non-null here, but the root cast to LinearLayout still throws
      // ClassCastException for a different root type.
      return new HomeGaugeBinding((LinearLayout) rootView, dashboardProgressBar, circleHeaderTv, circleDataTv, circleFooterTv, button1, button2, button3, containerCards, dashboardCards, seeMoreDetailsText, seeMoreDetailsImageButton);
    }
    // If seeMoreDetailsImageButton, the last lookup, is missing, the ten earlier views were all
    // found. This line then resolves that id's resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
