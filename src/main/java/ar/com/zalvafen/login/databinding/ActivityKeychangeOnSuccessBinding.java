/*
 * Binds the inflated activity_keychange_on_success layout to a holder of its four named child
 * views plus the root FrameLayout. inflate builds the tree and delegates to bind, which checks the
 * children in a fixed order and builds the holder only when none is missing. Otherwise bind throws
 * a NullPointerException naming the first absent id.
 */
package ar.com.zalvafen.login.databinding;

import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import ar.com.zalvafen.login.AppResources;

public final class ActivityKeychangeOnSuccessBinding {
    private final FrameLayout rootView;
    public final View brandMainLine;
    public final ImageView imageSuccess;
    public final ImageView loginLibMainScreenHeader;
    public final TextView textDescription;

    private ActivityKeychangeOnSuccessBinding(FrameLayout rootView, View brandMainLine, ImageView imageSuccess, ImageView loginLibMainScreenHeader, TextView textDescription) {
        this.rootView = rootView;
        this.brandMainLine = brandMainLine;
        this.imageSuccess = imageSuccess;
        this.loginLibMainScreenHeader = loginLibMainScreenHeader;
        this.textDescription = textDescription;
    }

    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static ActivityKeychangeOnSuccessBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityKeychangeOnSuccessBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // LayoutInflater is told not to attach, so it returns the inflated root; attaching, which
        // needs a non-null viewGroup, happens just below.
        View view = layoutInflater.inflate(AppResources.layout.activity_keychange_on_success, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    public static ActivityKeychangeOnSuccessBinding bind(View view) {
        // i always holds the id being looked up, so the error names the missing view
        int i = AppResources.ViewIds.brand_main_line;
        View brandMainLine = ViewFinder.findChildViewById(view, i);
        if (brandMainLine != null) {
            i = AppResources.ViewIds.imageSuccess;
            ImageView imageView = (ImageView) ViewFinder.findChildViewById(view, i);
            if (imageView != null) {
                i = AppResources.ViewIds.loginLibMainScreenHeader;
                ImageView imageView2 = (ImageView) ViewFinder.findChildViewById(view, i);
                if (imageView2 != null) {
                    i = AppResources.ViewIds.textDescription;
                    TextView textView = (TextView) ViewFinder.findChildViewById(view, i);
                    if (textView != null) {
                        // The root is cast only here, after all four lookups succeeded, so a root
                        // that is not a FrameLayout fails with ClassCastException rather than the
                        // missing-view message.
                        return new ActivityKeychangeOnSuccessBinding((FrameLayout) view, brandMainLine, imageView, imageView2, textView);
                    }
                }
            }
        }
        // i still holds the id whose lookup returned null, for example textDescription when only
        // that view is absent.
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
