/*
 * Wraps the root of the processing-edition layout and nothing else, so bind does no lookups and no
 * null checks. Its only failure is the cast in bind, which throws ClassCastException when the
 * given root is not a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/my_wifi_processing_edition.
 */
public final class MyWifiProcessingEditionBinding {
    private final LinearLayout rootView;

    private MyWifiProcessingEditionBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MyWifiProcessingEditionBinding bind(View rootView) {
        return new MyWifiProcessingEditionBinding((LinearLayout) rootView);
    }

    /**
     * The root is added to parent only when attachToParent is true, and parent must then be
     * non-null.
     */
    public static MyWifiProcessingEditionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.my_wifi_processing_edition, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
