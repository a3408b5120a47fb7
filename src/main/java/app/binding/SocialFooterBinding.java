/*
 * Binds a scrollable social footer: an action button, a button container, two social media buttons
 * and three text views. inflate builds the layout, optionally attaches it to parent, and calls
 * bind. bind resolves the seven children in fixed order and throws a NullPointerException naming
 * the first one missing. The root must be a ScrollView, cast only once every child is found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.view.customViews.SocialMediaButton;

import views.ViewFinder;
import app.res.IdRes;
import app.res.LayoutIdRegistry;

public final class SocialFooterBinding {
    /**
     * A root of another type fails with ClassCastException at construction, after all lookups have
     * passed.
     */
    public final ScrollView rootView;

    public final Button button;
    public final LinearLayout container;
    public final SocialMediaButton socialButtonPrimary;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView footerText;
    public final SocialMediaButton socialButtonSecondary;

    public SocialFooterBinding(
            ScrollView rootView,
            Button button,
            LinearLayout container,
            SocialMediaButton socialButtonPrimary,
            TextView titleText,
            TextView subtitleText,
            TextView footerText,
            SocialMediaButton socialButtonSecondary
    ) {
        this.rootView = rootView;
        this.button = button;
        this.container = container;
        this.socialButtonPrimary = socialButtonPrimary;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.socialButtonSecondary = socialButtonSecondary;
    }

    public static SocialFooterBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Attach is deferred to the addView below, so attachToParent set to true requires a
        // non-null parent.
        View inflated = inflater.inflate(LayoutIdRegistry.socialFooter, parent, false);
        if (attachToParent) {
            parent.addView(inflated);
        }

        return bind(inflated);
    }

    public static SocialFooterBinding bind(View rootView) {
        // Lookups run action button, container, primary social button, title, subtitle, footer,
        // secondary social button. id carries the most recent id tried.
        int id = IdRes.actionButton;
        Button button = (Button) ViewFinder.findChildView(rootView, id);
        if (button != null) {
            int id2 = IdRes.buttonContainer;
            LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildView(rootView, id2);
            if (linearLayout != null) {
                int id3 = IdRes.primarySocialButton;
                SocialMediaButton socialMediaButton =
                        (SocialMediaButton) ViewFinder.findChildView(rootView, id3);
                if (socialMediaButton != null) {
                    int id4 = IdRes.titleText;
                    TextView titleText = (TextView) ViewFinder.findChildView(rootView, id4);
                    if (titleText != null) {
                        // The subtitle comes from IdRes.secondaryText, the same id
                        // ActionPanelBinding reads for its footnote.
                        int id5 = IdRes.secondaryText;
                        TextView subtitleText = (TextView) ViewFinder.findChildView(rootView, id5);
                        if (subtitleText != null) {
                            int id6 = IdRes.footerText;
                            TextView footerText = (TextView) ViewFinder.findChildView(rootView, id6);
                            if (footerText != null) {
                                int id7 = IdRes.secondarySocialButton;
                                SocialMediaButton secondaryButton =
                                        (SocialMediaButton) ViewFinder.findChildView(rootView, id7);
                                if (secondaryButton != null) {
                                    return new SocialFooterBinding(
                                            (ScrollView) rootView,
                                            button,
                                            linearLayout,
                                            socialMediaButton,
                                            titleText,
                                            subtitleText,
                                            footerText,
                                            secondaryButton
                                    );
                                }
                                // Only the secondary social button is missing here, so the error
                                // names IdRes.secondarySocialButton.
                                id = id7;
                            } else {
                                id = id6;
                            }
                        } else {
                            // When the subtitle is missing, neither the footer nor the secondary
                            // social button is looked up, and id becomes IdRes.secondaryText.
                            id = id5;
                        }
                    } else {
                        id = id4;
                    }
                } else {
                    // When the primary social button is missing, the title and everything after it
                    // stay unresolved.
                    id = id3;
                }
            } else {
                // When the container is missing, id2 replaces the initial action button id.
                id = id2;
            }
        }

        // This is the shared failure exit for all seven lookups.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
