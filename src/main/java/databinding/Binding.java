/*
 * Holds the views of the autopay_detail layout: a ComposeView banner, an AutoPayDetailView, a note
 * text, and continue and cancel buttons. bind looks each of them up under the given root, throws
 * if any is missing, and then wraps them; inflate builds the layout and feeds its root to bind.
 * The root doubles as autoPayContainer, so that container is never searched for by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;

import ar.com.zalvafen.galnorix.R;
import ar.com.zalvafen.galnorix.view.recharge.autopay.AutoPayDetailView;

/**
 * ViewBinding for @layout/autopay_detail (the view-based autopay detail).
 */
public final class Binding {
    private final LinearLayout rootView;
    public final LinearLayout autoPayContainer;
    public final ComposeView autoPayRechargeBanner;
    public final AutoPayDetailView autoPayDetailView;
    public final TextView autoPayDetailNote;
    public final Button continueButton;
    public final Button cancelButton;

    private Binding(LinearLayout rootView, ComposeView autoPayRechargeBanner, AutoPayDetailView autoPayDetailView,
                    TextView autoPayDetailNote, Button continueButton, Button cancelButton) {
        this.rootView = rootView;
        // autoPayContainer is the same LinearLayout object as rootView, not a separate child view.
        this.autoPayContainer = rootView;
        this.autoPayRechargeBanner = autoPayRechargeBanner;
        this.autoPayDetailView = autoPayDetailView;
        this.autoPayDetailNote = autoPayDetailNote;
        this.continueButton = continueButton;
        this.cancelButton = cancelButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static Binding bind(View rootView) {
        ComposeView autoPayRechargeBanner = rootView.findViewById(R.id.autoPayRechargeBanner);
        AutoPayDetailView autoPayDetailView = rootView.findViewById(R.id.autoPayDetailView);
        TextView autoPayDetailNote = rootView.findViewById(R.id.autoPayDetailNote);
        Button continueButton = rootView.findViewById(R.id.continueButton);
        Button cancelButton = rootView.findViewById(R.id.cancelButton);
        // If any of the five views is missing, the method throws before anything is constructed,
        // and the message names only the layout.
        if (autoPayRechargeBanner == null || autoPayDetailView == null || autoPayDetailNote == null || continueButton == null || cancelButton == null) {
            throw new NullPointerException("Missing required view in autopay_detail");
        }
        // Requires a LinearLayout root; any other type fails the cast.
        return new Binding((LinearLayout) rootView, autoPayRechargeBanner, autoPayDetailView, autoPayDetailNote, continueButton, cancelButton);
    }

    public static Binding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Detached inflation returns the layout root; addView then attaches it when asked, which
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.autopay_detail, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
