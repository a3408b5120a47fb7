/*
 * Binds the data_request_post_error layout, holding its LinearLayout root and a single continue
 * button. The class does not implement ViewBinding, so getRoot here is a plain method rather than
 * an override.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/data_request_post_error.
 */
public final class DataRequestPostErrorBinding {
    private final LinearLayout rootView;
    public final Button continueButton;

    private DataRequestPostErrorBinding(LinearLayout rootView, Button continueButton) {
        this.rootView = rootView;
        this.continueButton = continueButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * A missing continueButton throws NullPointerException whose message names the layout rather
     * than the id; the cast requires a LinearLayout root.
     */
    public static DataRequestPostErrorBinding bind(View rootView) {
        Button continueButton = rootView.findViewById(R.id.continueButton);
        if (continueButton == null) {
            throw new NullPointerException("Missing required view in data_request_post_error");
        }
        return new DataRequestPostErrorBinding((LinearLayout) rootView, continueButton);
    }

    /**
     * This is the only inflate here; passing true for attachToParent requires a non-null parent.
     */
    public static DataRequestPostErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.data_request_post_error, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
