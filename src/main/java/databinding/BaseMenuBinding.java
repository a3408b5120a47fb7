/*
 * Wraps the base_menu layout: the root FrameLayout, a main container looked up by id, and a nested
 * MenuLayoutBinding built from the view with the menuLayout id. bind does no null checks of its
 * own, so a missing mainContainer leaves that field null, and the menuLayout lookup result goes
 * straight to MenuLayoutBinding.bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/base_menu.
 */
public final class BaseMenuBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout backgroundLayout;
    public final FrameLayout mainContainer;
    public final MenuLayoutBinding menuLayout;

    private BaseMenuBinding(FrameLayout rootView, FrameLayout backgroundLayout, FrameLayout mainContainer, MenuLayoutBinding menuLayout) {
        this.rootView = rootView;
        this.backgroundLayout = backgroundLayout;
        this.mainContainer = mainContainer;
        this.menuLayout = menuLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static BaseMenuBinding bind(View rootView) {
        // backgroundLayout is the root itself, not a looked-up child, so both fields reference the
        // same FrameLayout object.
        return new BaseMenuBinding((FrameLayout) rootView,
                (FrameLayout) rootView,
                rootView.findViewById(R.id.mainContainer),
                MenuLayoutBinding.bind(rootView.findViewById(R.id.menuLayout)));
    }

    public static BaseMenuBinding inflate(LayoutInflater inflater) {
        // With no parent and no attaching, the inflated root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    public static BaseMenuBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.base_menu, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
