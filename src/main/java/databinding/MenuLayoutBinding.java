/*
 * Binds a menu layout whose LinearLayout root holds a RecyclerView, exposed through ViewBinding.
 * inflate builds the layout and hands it to bind, which wraps the root and the list found by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/menu_layout.
 */
public final class MenuLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final RecyclerView menuRecyclerView;

    private MenuLayoutBinding(LinearLayout rootView, RecyclerView menuRecyclerView) {
        this.rootView = rootView;
        this.menuRecyclerView = menuRecyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No presence check is made: findViewById returns null when no view has the id, and that null
     * is stored in menuRecyclerView as is.
     */
    public static MenuLayoutBinding bind(View rootView) {
        return new MenuLayoutBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.menuRecyclerView));
    }

    public static MenuLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MenuLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.menu_layout, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
