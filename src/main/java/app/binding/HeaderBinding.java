/*
 * Binds the light header layout. inflate inflates it detached, adds it to the parent when asked
 * and hands it to bind. bind looks up the icon, title, subtitle, additional-information text and
 * its container in that order, and throws on the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import views.ViewFinder;
import app.res.IdRes;
import app.res.LayoutIdRegistry;

/**
 * ViewBinding of the light screens' header: icon, title, subtitle and the additional-information row.
 */
public final class HeaderBinding {
    public final LinearLayout root;

    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;
    public final TextView additionalInformation;
    public final LinearLayout additionalInformationContainer;

    public HeaderBinding(
            LinearLayout root,
            ImageView icon,
            TextView title,
            TextView subtitle,
            TextView additionalInformation,
            LinearLayout additionalInformationContainer
    ) {
        this.root = root;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.additionalInformation = additionalInformation;
        this.additionalInformationContainer = additionalInformationContainer;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static HeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes the returned view the header's own root, so bind gets the
        // LinearLayout. parent must be non-null when attachToParent is true.
        View inflated = inflater.inflate(LayoutIdRegistry.lightHeader, parent, false);
        if (attachToParent) {
            parent.addView(inflated);
        }

        return bind(inflated);
    }

    public static HeaderBinding bind(View root) {
        // id is advanced before each lookup, so it names the view that failed. For example, with
        // icon and title found but no subtitle, the message names lightHeaderSubtitle.
        int id = IdRes.lightHeaderIcon;
        ImageView icon = (ImageView) ViewFinder.findChildView(root, id);
        if (icon != null) {
            id = IdRes.lightHeaderTitle;
            TextView title = (TextView) ViewFinder.findChildView(root, id);
            if (title != null) {
                id = IdRes.lightHeaderSubtitle;
                TextView subtitle = (TextView) ViewFinder.findChildView(root, id);
                if (subtitle != null) {
                    id = IdRes.additionalInformation;
                    TextView additionalInformation = (TextView) ViewFinder.findChildView(root, id);
                    if (additionalInformation != null) {
                        id = IdRes.additionalInformationContainer;
                        LinearLayout additionalInformationContainer = (LinearLayout) ViewFinder.findChildView(root, id);
                        if (additionalInformationContainer != null) {
                            // The root must be a LinearLayout; any other root type makes this cast
                            // throw ClassCastException.
                            return new HeaderBinding((LinearLayout) root, icon, title, subtitle,
                                    additionalInformation, additionalInformationContainer);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
