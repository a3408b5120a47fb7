/*
 * Binds the switch service selector layout, exposing its RecyclerView alongside the LinearLayout
 * root. It implements ViewBinding, so getRoot also works through that interface. Both inflate
 * overloads end in bind.
 */
package p4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_switch_service_selector.
 */
public final class ActivitySwitchServiceSelectorBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView switchSelectorRecyclerView;

    private ActivitySwitchServiceSelectorBinding(LinearLayout rootView, RecyclerView switchSelectorRecyclerView) {
        this.rootView = rootView;
        this.switchSelectorRecyclerView = switchSelectorRecyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySwitchServiceSelectorBinding bind(View rootView) {
        // The RecyclerView is passed straight from findViewById with no null check, so the field
        // is null if the layout lacks that ID.
        return new ActivitySwitchServiceSelectorBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.switchSelectorRecyclerView));
    }

    /**
     * Builds a detached tree: with a null parent and a false flag, addView is never called.
     */
    public static ActivitySwitchServiceSelectorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySwitchServiceSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_switch_service_selector, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
