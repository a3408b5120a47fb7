/*
 * Binds the dark screens' frame layout to typed fields. bind looks up the toolbar, container,
 * error container and loader in that order and throws on the first one missing; the loader is
 * bound in turn through ViewBaseLoaderBinding. Both inflate methods inflate the layout detached
 * and then call bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import app.res.IdRes;
import app.res.LayoutIdRegistry;
import views.ViewFinder;

/**
 * ViewBinding of the dark screens' frame (activity_dark_base): toolbar, content container, error
 * container and loader overlay.
 */
public final class ActivityDarkBaseBinding {
    public final FrameLayout           rootView;
    public final Toolbar               toolbar;
    public final FrameLayout           container;
    /** The container, under the name some screens inflate their content into. */
    public final FrameLayout           contentContainer;
    /** The container, under the name the census screens inflate their content into. */
    public final FrameLayout           contentLayout;
    public final FrameLayout           errorContainer;
    public final ViewBaseLoaderBinding baseLayoutLoader;
    /** Hidden retry button of the frame; screens that use it show it themselves. */
    public final Button                retryButton;

    private ActivityDarkBaseBinding(FrameLayout rootView, Toolbar toolbar, FrameLayout container,
                                    FrameLayout errorContainer, ViewBaseLoaderBinding baseLayoutLoader) {
        this.rootView         = rootView;
        this.toolbar          = toolbar;
        // container, contentContainer and contentLayout hold the same FrameLayout, so views added
        // through any one of them appear in the others.
        this.container        = container;
        this.contentContainer = container;
        this.contentLayout    = container;
        this.errorContainer   = errorContainer;
        this.baseLayoutLoader = baseLayoutLoader;
        // Unlike the four views that bind checks, this lookup is not null-checked, so a layout
        // without the retry button still binds.
        this.retryButton      = (Button) ViewFinder.findChildViewById(rootView, IdRes.retryButton);
    }

    public FrameLayout getRoot() { return rootView; }

    public static ActivityDarkBaseBinding bind(View rootView) {
        // missingId always holds the id being looked up, so the exception names the first view not
        // found. For example, with the toolbar found but no container, the message names the
        // container.
        int missingId = IdRes.toolbar;
        Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(rootView, missingId);
        if (toolbar != null) {
            missingId = IdRes.container;
            FrameLayout container = (FrameLayout) ViewFinder.findChildViewById(rootView, missingId);
            if (container != null) {
                missingId = IdRes.errorContainer;
                FrameLayout errorContainer = (FrameLayout) ViewFinder.findChildViewById(rootView, missingId);
                if (errorContainer != null) {
                    missingId = IdRes.baseLayoutLoader;
                    View loader = ViewFinder.findChildViewById(rootView, missingId);
                    if (loader != null) {
                        // The root must be a FrameLayout or the cast throws.
                        // ViewBaseLoaderBinding.bind can still throw if the loader lacks its
                        // description text.
                        return new ActivityDarkBaseBinding((FrameLayout) rootView, toolbar, container,
                            errorContainer, ViewBaseLoaderBinding.bind(loader));
                    }
                }
            }
        }
        throw new NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
    }

    public static ActivityDarkBaseBinding inflate(LayoutInflater inf) {
        return inflate(inf, null, false);
    }

    public static ActivityDarkBaseBinding inflate(LayoutInflater inf, ViewGroup parent, boolean attachToParent) {
        // Inflating detached returns the layout's own root, which bind needs. parent must be
        // non-null when attachToParent is true.
        View v = inf.inflate(LayoutIdRegistry.activityDarkBase, parent, false);
        if (attachToParent) parent.addView(v);
        return bind(v);
    }
}
