/*
 * Binds the title and subtitle text views of the processing-optimization layout. inflate creates
 * the tree unattached, optionally adds it to the parent, and passes its root to bind. bind looks
 * both views up by id and refuses to build the holder unless both exist.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/my_wifi_processing_optimization.
 */
public final class MyWifiProcessingOptimizationBinding {
    private final LinearLayout rootView;
    public final TextView processingTitleTextView;
    public final TextView processingSubtitleTextView;

    /**
     * Private; bind is the only way to construct an instance.
     */
    private MyWifiProcessingOptimizationBinding(LinearLayout rootView, TextView processingTitleTextView, TextView processingSubtitleTextView) {
        this.rootView = rootView;
        this.processingTitleTextView = processingTitleTextView;
        this.processingSubtitleTextView = processingSubtitleTextView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MyWifiProcessingOptimizationBinding bind(View rootView) {
        TextView processingTitleTextView = rootView.findViewById(R.id.processingTitleTextView);
        TextView processingSubtitleTextView = rootView.findViewById(R.id.processingSubtitleTextView);
        // Either missing view throws NullPointerException before the constructor runs, so both
        // public fields are non-null in every instance.
        if (processingTitleTextView == null || processingSubtitleTextView == null) {
            throw new NullPointerException("Missing required view in my_wifi_processing_optimization");
        }
        // The root must be a LinearLayout; otherwise the cast throws after the lookups have
        // succeeded.
        return new MyWifiProcessingOptimizationBinding((LinearLayout) rootView, processingTitleTextView, processingSubtitleTextView);
    }

    public static MyWifiProcessingOptimizationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.my_wifi_processing_optimization, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
