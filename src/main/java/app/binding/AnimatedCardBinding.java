/*
 * Binds the animated_card layout: a ConstraintLayout root holding a Lottie animation view, a
 * Compose host view and two image views. inflate inflates LayoutIdRegistry.animated_card and hands
 * the root to bind, which finds each child by id and throws a NullPointerException naming the
 * first missing one. The binding then exposes the views as final fields and the root through
 * getRoot.
 */
package app.binding;

import android.view.View;

import app.res.IdRes;
import app.res.LayoutIdRegistry;
import views.ViewFinder;

/**
 * ViewBinding para @layout/animated_card.
 *
 * Views ligadas, na ordem de busca:
 *   com.airbnb.lottie.LottieAnimationView
 *   androidx.compose.ui.platform.ComposeView
 *   android.widget.ImageView
 *   android.widget.ImageView
 */
public final class AnimatedCardBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final com.airbnb.lottie.LottieAnimationView animationView;
    public final androidx.compose.ui.platform.ComposeView composeView;
    public final android.widget.ImageView imageOne;
    public final android.widget.ImageView imageTwo;

    public AnimatedCardBinding(
            androidx.constraintlayout.widget.ConstraintLayout rootView,
            com.airbnb.lottie.LottieAnimationView animationView,
            androidx.compose.ui.platform.ComposeView composeView,
            android.widget.ImageView imageOne,
            android.widget.ImageView imageTwo) {
        this.rootView = rootView;
        this.animationView = animationView;
        this.composeView = composeView;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
    }

    /**
     * Lookup order is animation view, Compose view, first image, second image, and the message
     * names whichever is absent first. imageOne comes from IdRes.firstImage and imageTwo from
     * IdRes.secondImage.
     */
    public static AnimatedCardBinding bind(android.view.View rootView) {
        com.airbnb.lottie.LottieAnimationView animationView =
                (com.airbnb.lottie.LottieAnimationView)
                        ViewFinder.findChildViewById(rootView, IdRes.animationView);
        // throwMissing always throws, so a null here stops the method before the Compose view is
        // looked up.
        if (animationView == null) throwMissing(rootView, IdRes.animationView);

        androidx.compose.ui.platform.ComposeView composeView =
                (androidx.compose.ui.platform.ComposeView)
                        ViewFinder.findChildViewById(rootView, IdRes.animationComposeView);
        if (composeView == null) throwMissing(rootView, IdRes.animationComposeView);

        android.widget.ImageView imageOne =
                (android.widget.ImageView)
                        ViewFinder.findChildViewById(rootView, IdRes.firstImage);
        if (imageOne == null) throwMissing(rootView, IdRes.firstImage);

        android.widget.ImageView imageTwo =
                (android.widget.ImageView)
                        ViewFinder.findChildViewById(rootView, IdRes.secondImage);
        if (imageTwo == null) throwMissing(rootView, IdRes.secondImage);

        // The root cast throws ClassCastException if the view passed in is not a ConstraintLayout,
        // even after all four children were found.
        return new AnimatedCardBinding(
                (androidx.constraintlayout.widget.ConstraintLayout) rootView,
                animationView, composeView, imageOne, imageTwo);
    }

    /**
     * Builds the message from the id's resource name; that lookup throws
     * Resources.NotFoundException itself if the id is not in the resources. The method never
     * returns normally.
     */
    private static void throwMissing(android.view.View rootView, int idValue) {
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(idValue));
    }

    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for a detached root that takes no layout params from a parent.
     */
    public static AnimatedCardBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AnimatedCardBinding inflate(
            android.view.LayoutInflater inflater,
            android.view.ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only to supply layout params; attaching happens on the next line,
        // never inside the inflater.
        View root = inflater.inflate(LayoutIdRegistry.animated_card, parent, false);
        // attachToParent true with a null parent fails in addView with NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
