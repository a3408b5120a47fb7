/*
 * Binds the five required children of an action-panel layout to typed final fields. Callers either
 * pass an existing view to bind or call inflate, which builds the layout first. bind looks up each
 * child by id in a fixed order and stops at the first lookup that returns null. It then throws a
 * NullPointerException naming that id's resource name. inflate always ends in bind, so both entry
 * points run the same checks and produce the same failure message.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.ViewFinder;
import app.res.IdRes;
import app.res.LayoutIdRegistry;

public final class ActionPanelBinding {
    public final ConstraintLayout rootView;

    public final Button primaryButton;
    public final Button secondaryButton;
    public final ImageView logo;
    public final TextView heading;
    public final TextView footnote;

    public ActionPanelBinding(
            ConstraintLayout rootView,
            Button primaryButton,
            Button secondaryButton,
            ImageView logo,
            TextView heading,
            TextView footnote
    ) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.logo = logo;
        this.heading = heading;
        this.footnote = footnote;
    }

    /**
     * Lookups run in this order: primary button, secondary button, logo, heading, footnote. id
     * always holds the most recent id tried, so on failure it names the first missing child. For
     * example, a missing logo leaves id equal to IdRes.logo even if heading and footnote are also
     * absent.
     */
    public static ActionPanelBinding bind(View rootView) {
        int id = IdRes.primaryButton;
        Button primaryButton = (Button) ViewFinder.findChildView(rootView, id);
        if (primaryButton != null) {
            int id2 = IdRes.secondaryButton;
            Button secondaryButton = (Button) ViewFinder.findChildView(rootView, id2);
            if (secondaryButton != null) {
                int id3 = IdRes.logo;
                ImageView logo = (ImageView) ViewFinder.findChildView(rootView, id3);
                if (logo != null) {
                    int id4 = IdRes.heading;
                    TextView heading = (TextView) ViewFinder.findChildView(rootView, id4);
                    if (heading != null) {
                        // The footnote field is filled from the view with id IdRes.secondaryText,
                        // the same id SocialFooterBinding reads for its subtitle.
                        int id5 = IdRes.secondaryText;
                        TextView footnote = (TextView) ViewFinder.findChildView(rootView, id5);
                        if (footnote != null) {
                            // The root is cast to ConstraintLayout only here, after all five
                            // children are found, so a root of another type fails with
                            // ClassCastException and not with the missing-view error.
                            return new ActionPanelBinding(
                                    (ConstraintLayout) rootView,
                                    primaryButton,
                                    secondaryButton,
                                    logo,
                                    heading,
                                    footnote
                            );
                        }
                        id = id5;
                    } else {
                        id = id4;
                    }
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ActionPanelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflating against root with attach set to false lets the parent supply layout params
        // without adding the view. The explicit addView below does the attaching, so attachToRoot
        // set to true needs a non-null root.
        View created = inflater.inflate(LayoutIdRegistry.actionPanel, root, false);
        if (attachToRoot) {
            root.addView(created);
        }

        return bind(created);
    }
}
