/*
 * Wraps the activity_other_recharge_options layout, whose root is itself a RecyclerView; bind
 * exposes that one view both as the root and as recyclerView.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_other_recharge_options.
 */
public final class ActivityOtherRechargeOptionsBinding {
    private final RecyclerView rootView;
    public final RecyclerView recyclerView;

    private ActivityOtherRechargeOptionsBinding(RecyclerView rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public RecyclerView getRoot() {
        return rootView;
    }

    public static ActivityOtherRechargeOptionsBinding bind(View rootView) {
        // The root is checked by its own id instead of searched for a child, so any root without
        // the recyclerView id is rejected.
        if (rootView.getId() != R.id.recyclerView) {
            throw new NullPointerException("Missing required view in activity_other_recharge_options");
        }
        // Both arguments are the same object, so rootView and recyclerView always refer to one
        // view.
        return new ActivityOtherRechargeOptionsBinding((RecyclerView) rootView, (RecyclerView) rootView);
    }

    public static ActivityOtherRechargeOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_other_recharge_options, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
