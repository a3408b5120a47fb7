/*
 * Inflates the error_unsafe layout with no parent and binds its dismiss button in a single step.
 * There is no separate bind method, so an instance always wraps a freshly inflated tree that is
 * not yet attached to any container.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.R;

/**
 * Views of the error_unsafe layout (the unsafe-device error screen).
 */
public final class ErrorUnsafeBinding {
    private final LinearLayout rootView;
    public final Button dismissButton;

    private ErrorUnsafeBinding(LinearLayout rootView, Button dismissButton) {
        this.rootView = rootView;
        this.dismissButton = dismissButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ErrorUnsafeBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root is not attached and its XML layout params are not applied.
        // The caller must place it, for example as a dialog's or screen's content.
        View root = inflater.inflate(R.layout.error_unsafe, null, false);
        Button dismissButton = root.findViewById(R.id.dismissButton);
        // The dismiss button is required; without it, inflate throws instead of returning a
        // binding.
        if (dismissButton == null) {
            throw new NullPointerException("Missing required view in error_unsafe");
        }
        return new ErrorUnsafeBinding((LinearLayout) root, dismissButton);
    }
}
