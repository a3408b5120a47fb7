/*
 * Binds the views of the pager layout into one object of typed fields: a header with current-step
 * and total-step texts, a progress bar with its container, and a content area. inflate inflates
 * the layout straight into a required parent and then calls bind on that parent, so the views are
 * looked up under the parent and the parent becomes the root. bind resolves each view by id in a
 * fixed order. It either returns a binding with every field set or throws, and never returns a
 * partial binding.
 */
package ar.com.zalvafen.login.databinding;

import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ar.com.zalvafen.login.AppResources;

/**
 * Every public field is final and is set once by the private constructor, so a binding can only
 * come from bind and its views never change afterwards.
 */
public final class LayoutPagerViewBinding {
    private final View rootView;
    public final ConstraintLayout pagerContent;
    public final TextView pagerCurrentStep;
    public final ConstraintLayout pagerHeader;
    public final ProgressBar pagerProgress;
    public final FrameLayout pagerProgressContent;
    public final TextView pagerTotalSteps;

    private LayoutPagerViewBinding(View root, ConstraintLayout pagerContent, TextView pagerCurrentStep, ConstraintLayout pagerHeader, ProgressBar pagerProgress, FrameLayout pagerProgressContent, TextView pagerTotalSteps) {
        this.rootView = root;
        this.pagerContent = pagerContent;
        this.pagerCurrentStep = pagerCurrentStep;
        this.pagerHeader = pagerHeader;
        this.pagerProgress = pagerProgress;
        this.pagerProgressContent = pagerProgressContent;
        this.pagerTotalSteps = pagerTotalSteps;
    }

    public static LayoutPagerViewBinding bind(View rootView) {
        // id always holds the id being checked. If pagerContent and pagerCurrentStep are found but
        // pagerHeader is not, the nesting falls through with id equal to pagerHeader, and the
        // message below names that view.
        int id = AppResources.ViewIds.pagerContent;
        ConstraintLayout pagerContent = (ConstraintLayout) ViewFinder.find(rootView, id);
        if (pagerContent != null) {
            id = AppResources.ViewIds.pagerCurrentStep;
            TextView pagerCurrentStep = (TextView) ViewFinder.find(rootView, id);
            if (pagerCurrentStep != null) {
                id = AppResources.ViewIds.pagerHeader;
                ConstraintLayout pagerHeader = (ConstraintLayout) ViewFinder.find(rootView, id);
                if (pagerHeader != null) {
                    id = AppResources.ViewIds.pagerProgress;
                    ProgressBar pagerProgress = (ProgressBar) ViewFinder.find(rootView, id);
                    if (pagerProgress != null) {
                        id = AppResources.ViewIds.pagerProgressContent;
                        FrameLayout pagerProgressContent = (FrameLayout) ViewFinder.find(rootView, id);
                        if (pagerProgressContent != null) {
                            id = AppResources.ViewIds.pagerTotalSteps;
                            TextView pagerTotalSteps = (TextView) ViewFinder.find(rootView, id);
                            if (pagerTotalSteps != null) {
                                return new LayoutPagerViewBinding(rootView, pagerContent, pagerCurrentStep, pagerHeader, pagerProgress, pagerProgressContent, pagerTotalSteps);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public View getRoot() {
        return this.rootView;
    }

    /**
     * The parent is required because the two-argument inflate adds the inflated views to the
     * parent, and bind then searches from the parent as root. A null parent is rejected with an
     * exception naming it before anything is inflated.
     */
    public static LayoutPagerViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent != null) {
            inflater.inflate(AppResources.layout.layout_pager_view, parent);
            return bind(parent);
        }
        throw new NullPointerException("parent");
    }
}
