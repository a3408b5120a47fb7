/*
 * Gives typed access to the recharge_sos_error layout: an image, three text views and two buttons
 * under a root LinearLayout. A binding is built only through bind, either directly on an existing
 * root or via inflate. Each of the six children must exist, or bind throws before any object is
 * made.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/recharge_sos_error.
 */
public final class RechargeSosErrorBinding {
    private final LinearLayout rootView;
    public final ImageView rechargeErrorImage;
    public final TextView rechargeErrorTitle;
    public final TextView rechargeErrorSubtitle;
    public final TextView rechargeErrorDescription;
    /**
     * The main and alternative buttons are separate required fields, so the layout must declare
     * both for bind to succeed.
     */
    public final Button rechargeErrorMainButton;
    public final Button rechargeErrorAlternativeButton;

    private RechargeSosErrorBinding(LinearLayout rootView, ImageView rechargeErrorImage, TextView rechargeErrorTitle, TextView rechargeErrorSubtitle, TextView rechargeErrorDescription, Button rechargeErrorMainButton, Button rechargeErrorAlternativeButton) {
        this.rootView = rootView;
        this.rechargeErrorImage = rechargeErrorImage;
        this.rechargeErrorTitle = rechargeErrorTitle;
        this.rechargeErrorSubtitle = rechargeErrorSubtitle;
        this.rechargeErrorDescription = rechargeErrorDescription;
        this.rechargeErrorMainButton = rechargeErrorMainButton;
        this.rechargeErrorAlternativeButton = rechargeErrorAlternativeButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each lookup searches the whole subtree under rootView, so the ids must be unique within this
     * layout. If an id appears twice, findViewById returns the first match its traversal reaches.
     */
    public static RechargeSosErrorBinding bind(View rootView) {
        ImageView rechargeErrorImage = rootView.findViewById(R.id.rechargeErrorImage);
        TextView rechargeErrorTitle = rootView.findViewById(R.id.rechargeErrorTitle);
        TextView rechargeErrorSubtitle = rootView.findViewById(R.id.rechargeErrorSubtitle);
        TextView rechargeErrorDescription = rootView.findViewById(R.id.rechargeErrorDescription);
        Button rechargeErrorMainButton = rootView.findViewById(R.id.rechargeErrorMainButton);
        Button rechargeErrorAlternativeButton = rootView.findViewById(R.id.rechargeErrorAlternativeButton);
        // One combined test covers all six views. Its message names only the layout, so a failure
        // here means at least one of the six ids is absent, and each must be checked.
        if (rechargeErrorImage == null || rechargeErrorTitle == null || rechargeErrorSubtitle == null || rechargeErrorDescription == null || rechargeErrorMainButton == null || rechargeErrorAlternativeButton == null) {
            throw new NullPointerException("Missing required view in recharge_sos_error");
        }
        return new RechargeSosErrorBinding((LinearLayout) rootView, rechargeErrorImage, rechargeErrorTitle, rechargeErrorSubtitle, rechargeErrorDescription, rechargeErrorMainButton, rechargeErrorAlternativeButton);
    }

    /**
     * parent may be null only when attachToParent is false, since the attach step calls addView on
     * it.
     */
    public static RechargeSosErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.recharge_sos_error, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
