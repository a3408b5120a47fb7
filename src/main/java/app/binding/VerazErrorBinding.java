package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import views.ViewFinder;
import app.res.IdRes;
import app.res.LayoutIdRegistry;

/**
 * The credit-check error of the plan change: a title, a description, the code field and one button,
 * all required.
 */
public final class VerazErrorBinding {
    public final LinearLayout rootView;

    public final TextView title;
    public final TextView description;
    public final TextView codeField;
    public final Button button;

    public VerazErrorBinding(
            LinearLayout rootView,
            TextView title,
            TextView description,
            TextView codeField,
            Button button
    ) {
        this.rootView = rootView;
        this.title = title;
        this.description = description;
        this.codeField = codeField;
        this.button = button;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflated detached so the binding wraps the new view; it is added to parent only when
     * attachToParent is true, and parent must be non-null then.
     */
    public static VerazErrorBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        View inflated = inflater.inflate(LayoutIdRegistry.verazError, parent, false);
        if (attachToParent) {
            parent.addView(inflated);
        }

        return bind(inflated);
    }

    /**
     * Looks up four views in order and stops at the first missing one.
     */
    public static VerazErrorBinding bind(View rootView) {
        int id = IdRes.errorTitle;
        TextView title = (TextView) ViewFinder.findChildView(rootView, id);
        if (title != null) {
            int id2 = IdRes.errorDescription;
            TextView description = (TextView) ViewFinder.findChildView(rootView, id2);
            if (description != null) {
                int id3 = IdRes.editInput;
                TextView codeField = (TextView) ViewFinder.findChildView(rootView, id3);
                if (codeField != null) {
                    int id4 = IdRes.errorButton;
                    Button button = (Button) ViewFinder.findChildView(rootView, id4);
                    if (button != null) {
                        return new VerazErrorBinding(
                                (LinearLayout) rootView, title, description, codeField, button);
                    }
                    id = id4;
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
}
