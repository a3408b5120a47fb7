/*
 * Binds coordinator_screen, whose root is a CoordinatorLayout holding two frames, a ScrollView, a
 * Compose host, a content ConstraintLayout, a toolbar and an included info bar with its own
 * InfoBarBinding. bind walks the children as nested null checks and sets missingId before each
 * lookup. Control reaches the single throw at the end only when some lookup returned null, and
 * missingId then names that lookup. The content ConstraintLayout is exposed three times, as
 * constraintContent, contentContainer and container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.res.IdRes;
import app.res.LayoutIdRegistry;
import views.ViewFinder;

/**
 * ViewBinding para a tela com raiz CoordinatorLayout.
 */
public final class CoordinatorScreenBinding {

    public final CoordinatorLayout rootView;
    public final FrameLayout           frameContainer;
    public final ScrollView            scrollView;
    public final ComposeView           composeView;
    public final ConstraintLayout      constraintContent;
    /** The content layout, under the names the screens inflate their content into. */
    public final ConstraintLayout      contentContainer, container;
    /**
     * Binding for the included bar, created from the view found under IdRes.infoBar.
     */
    public final InfoBarBinding        includedBar;
    public final FrameLayout           bottomFrameLayout;
    public final Toolbar               toolbar;

    /**
     * Parameter order differs from field order: includedBar and bottomFrameLayout come before
     * composeView and constraintContent, so callers must follow this signature, not the field
     * list.
     */
    public CoordinatorScreenBinding(
        CoordinatorLayout rootView,
        FrameLayout       frameContainer,
        ScrollView        scrollView,
        InfoBarBinding    includedBar,
        FrameLayout       bottomFrameLayout,
        ComposeView       composeView,
        ConstraintLayout  constraintContent,
        Toolbar           toolbar
    ) {
        this.rootView          = rootView;
        this.frameContainer    = frameContainer;
        this.scrollView        = scrollView;
        this.includedBar       = includedBar;
        this.bottomFrameLayout = bottomFrameLayout;
        this.composeView       = composeView;
        this.constraintContent = constraintContent;
        this.toolbar           = toolbar;
        // The chained assignment gives container and contentContainer the same reference as
        // constraintContent, and the final fields keep all three equal.
        this.contentContainer  = this.container = constraintContent;
    }

    public CoordinatorLayout getRoot() { return rootView; }

    /**
     * Example: if the main frame and the scroll view are found but IdRes.infoBar is not, missingId
     * has just been set to IdRes.infoBar, every inner block is skipped, and the exception reports
     * that id.
     */
    public static CoordinatorScreenBinding bind(View rootView) {
        // Guarda o id da view procurada para a mensagem de erro
        int missingId = IdRes.mainFrame;
        FrameLayout frameContainer = (FrameLayout) ViewFinder.findChildViewById(rootView, missingId);
        if (frameContainer != null) {
            missingId = IdRes.scrollView;
            ScrollView scrollView = (ScrollView) ViewFinder.findChildViewById(rootView, missingId);
            if (scrollView != null) {
                missingId = IdRes.infoBar;
                View includedView = ViewFinder.findChildViewById(rootView, missingId);
                if (includedView != null) {
                    // InfoBarBinding.bind runs before the remaining lookups, so it has already
                    // processed the included view even if a later view turns out to be missing.
                    InfoBarBinding includedBar = InfoBarBinding.bind(includedView);
                    missingId = IdRes.errorFrame;
                    // bottomFrameLayout is looked up with IdRes.errorFrame; the field name and the
                    // id name differ.
                    FrameLayout bottomFrameLayout = (FrameLayout) ViewFinder.findChildViewById(rootView, missingId);
                    if (bottomFrameLayout != null) {
                        missingId = IdRes.composeView;
                        ComposeView composeView = (ComposeView) ViewFinder.findChildViewById(rootView, missingId);
                        if (composeView != null) {
                            missingId = IdRes.contentLayout;
                            ConstraintLayout constraintContent = (ConstraintLayout) ViewFinder.findChildViewById(rootView, missingId);
                            if (constraintContent != null) {
                                missingId = IdRes.toolbar;
                                Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(rootView, missingId);
                                if (toolbar != null) {
                                    // The only return, reached when all seven lookups returned
                                    // non-null. The root cast throws ClassCastException if the
                                    // view is not a CoordinatorLayout.
                                    return new CoordinatorScreenBinding(
                                        (CoordinatorLayout) rootView, frameContainer, scrollView, includedBar,
                                        bottomFrameLayout, composeView, constraintContent, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only after a failed lookup, with missingId holding that lookup's id.
        throw new NullPointerException(
            "Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
    }

    /**
     * Inflates a detached root with no parent layout params.
     */
    public static CoordinatorScreenBinding inflate(LayoutInflater inf) {
        return inflate(inf, null, false);
    }

    public static CoordinatorScreenBinding inflate(LayoutInflater inf, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is left to addView below.
        View v = inf.inflate(LayoutIdRegistry.coordinator_screen, parent, false);
        // parent must be non-null when attachToParent is true, and the root is attached before
        // bind can throw.
        if (attachToParent) parent.addView(v);
        return bind(v);
    }
}
