/*
 * Binds detail_screen, a ConstraintLayout root with header and body layouts, a NestedScrollView
 * and an included info bar bound through InfoBarBinding. It also holds two frames, a Compose host,
 * an image, a saved-message layout, a StatusBanner and a MaterialToolbar. inflate inflates
 * LayoutIdRegistry.detail_screen and calls bind, which checks each child for null in order and
 * throws a NullPointerException naming the first missing id. The constructor then makes one more
 * lookup inside the scroll view to fill contentContainer and container, and bind does not check
 * that result.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.MaterialToolbar;

import app.res.IdRes;
import app.res.LayoutIdRegistry;
import views.ViewFinder;

/**
 * ViewBinding para a tela de detalhe. A raiz é ConstraintLayout.
 */
public final class DetailScreenBinding {
    public final ConstraintLayout rootView;

    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout bodyLayout;
    /** The scrolled body under the header, under the names the screens inflate their content into. */
    public final androidx.constraintlayout.widget.ConstraintLayout contentContainer, container;
    public final NestedScrollView sv_main;
    public final InfoBarBinding infoBarBinding;
    public final FrameLayout errorFrame;
    public final androidx.compose.ui.platform.ComposeView composeView;
    public final ImageView recordImage;
    public final FrameLayout tokenFrame;
    public final ConstraintLayout savedMessageLayout;
    public final ar.com.zalvafen.galnorix.view.customViews.StatusBanner statusBanner;
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    /**
     * elevationLayout fills headerLayout and footerLayout fills bodyLayout. sv_main must be
     * non-null, because the last statement calls findViewById on it and would throw
     * NullPointerException otherwise.
     */
    public DetailScreenBinding(
            ConstraintLayout rootView,
            ConstraintLayout elevationLayout, ConstraintLayout footerLayout,
            NestedScrollView sv_main, InfoBarBinding infoBarBinding,
            FrameLayout errorFrame, androidx.compose.ui.platform.ComposeView composeView, ImageView recordImage,
            FrameLayout tokenFrame, ConstraintLayout savedMessageLayout,
            ar.com.zalvafen.galnorix.view.customViews.StatusBanner statusBanner,
            MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.headerLayout = elevationLayout;
        this.bodyLayout = footerLayout;
        this.sv_main = sv_main;
        this.infoBarBinding = infoBarBinding;
        this.errorFrame = errorFrame;
        this.composeView = composeView;
        this.recordImage = recordImage;
        this.tokenFrame = tokenFrame;
        this.savedMessageLayout = savedMessageLayout;
        this.statusBanner = statusBanner;
        this.toolbar = toolbar;
        // View.findViewById searches sv_main and its descendants for IdRes.container and returns
        // null when nothing matches. No check follows, so both fields can hold null. The cast
        // throws ClassCastException if the match is not a ConstraintLayout, and both names get the
        // same reference.
        this.contentContainer = this.container = (ConstraintLayout) sv_main.findViewById(IdRes.container);
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookup order is header, body, scroll, info bar, error frame, Compose view, record image,
     * token frame, saved message, status banner, toolbar. The exception names the first of these
     * that is missing.
     */
    public static DetailScreenBinding bind(View rootView) {
        ConstraintLayout headerLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, IdRes.headerLayout);
        if (headerLayout == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdRes.headerLayout));
        ConstraintLayout bodyLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, IdRes.bodyLayout);
        if (bodyLayout   == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdRes.bodyLayout));
        // The scroll view found under IdRes.mainScroll becomes sv_main, which the constructor then
        // searches for the content container.
        NestedScrollView mainScroll = (NestedScrollView) ViewFinder.findChildViewById(rootView, IdRes.mainScroll);
        if (mainScroll   == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdRes.mainScroll));
        View   infoBarView       = ViewFinder.findChildViewById(rootView, IdRes.detailInfoBar);
        if (infoBarView == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdRes.detailInfoBar));
        // The info bar binding is built right after its null check, before the remaining lookups,
        // so it exists even when a later view is missing.
        InfoBarBinding infoBar = InfoBarBinding.bind(infoBarView);
        FrameLayout errorFrame     = (FrameLayout)  ViewFinder.findChildViewById(rootView, IdRes.errorFrame);
        if (errorFrame  == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdRes.errorFrame));
        androidx.compose.ui.platform.ComposeView composeView = (androidx.compose.ui.platform.ComposeView) ViewFinder.findChildViewById(rootView, IdRes.composeView);
        if (composeView   == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdRes.composeView));
        ImageView recordImage      = (ImageView)     ViewFinder.findChildViewById(rootView, IdRes.recordImage);
        if (recordImage == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdRes.recordImage));
        FrameLayout tokenFrame     = (FrameLayout)  ViewFinder.findChildViewById(rootView, IdRes.tokenFrame);
        if (tokenFrame == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdRes.tokenFrame));
        ConstraintLayout savedMessageLayout = (ConstraintLayout) ViewFinder.findChildViewById(rootView, IdRes.savedMessageLayout);
        if (savedMessageLayout   == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdRes.savedMessageLayout));
        // The cast to StatusBanner throws ClassCastException if another view type holds
        // IdRes.statusBanner.
        ar.com.zalvafen.galnorix.view.customViews.StatusBanner statusBanner2 = (ar.com.zalvafen.galnorix.view.customViews.StatusBanner) ViewFinder.findChildViewById(rootView, IdRes.statusBanner);
        if (statusBanner2  == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdRes.statusBanner));
        MaterialToolbar toolbar2  = (MaterialToolbar) ViewFinder.findChildViewById(rootView, IdRes.toolbar);
        if (toolbar2       == null) throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(IdRes.toolbar));
        // The root cast runs after all eleven children were found; a root that is not a
        // ConstraintLayout fails here with ClassCastException.
        return new DetailScreenBinding((ConstraintLayout) rootView, headerLayout, bodyLayout, mainScroll, infoBar,
                                       errorFrame, composeView, recordImage,
                                       tokenFrame, savedMessageLayout, statusBanner2, toolbar2);
    }

    /**
     * Inflates a detached root with no parent layout params.
     */
    public static DetailScreenBinding inflate(LayoutInflater inf) {
        return inflate(inf, null, false);
    }

    public static DetailScreenBinding inflate(LayoutInflater inf, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is done on the next line.
        View v = inf.inflate(LayoutIdRegistry.detail_screen, parent, false);
        // parent must be non-null when attachToParent is true, and the root is attached before
        // bind or the constructor can throw.
        if (attachToParent) parent.addView(v);
        return bind(v);
    }
}
