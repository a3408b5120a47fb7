/*
 * Binds the popup layout to typed fields: a card with a title, a subtitle and a close image. The
 * inflate overloads inflate the layout using the parent only for layout parameters, add the result
 * to the parent when asked, and pass the inflated root to bind. bind looks up four child views by
 * id and takes the root itself as the popup container. It throws if any child is missing.
 */
package ar.com.zalvafen.login.databinding;

import views.ViewFinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ar.com.zalvafen.login.AppResources;

public final class LayoutPopupRegistrerBinding {
    public final CardView cardPopup;
    public final AppCompatImageView crossClosePopup;
    public final TextView popUpSubtitleTextView;
    public final TextView popUpTitleTextView;
    public final ConstraintLayout popupContainer;
    /**
     * Once bind has built the binding, this is the same object as popupContainer. getRootLayout
     * returns it with its ConstraintLayout type and getRoot returns it as a plain View.
     */
    private final ConstraintLayout rootView;

    private LayoutPopupRegistrerBinding(ConstraintLayout rootView, CardView cardPopup, AppCompatImageView crossClosePopup, TextView popUpSubtitleTextView, TextView popUpTitleTextView, ConstraintLayout popupContainer) {
        super();
        this.rootView = rootView;
        this.cardPopup = cardPopup;
        this.crossClosePopup = crossClosePopup;
        this.popUpSubtitleTextView = popUpSubtitleTextView;
        this.popUpTitleTextView = popUpTitleTextView;
        this.popupContainer = popupContainer;
    }

    public static LayoutPopupRegistrerBinding bind(View rootView) {
        int id = AppResources.ViewIds.cardPopup;
        // Lookups run in this order and stop at the first null. id is updated before each one, so
        // the exception below reports the missing view; for example, popUpSubtitleTextView when
        // the card and the close image exist but the subtitle does not.
        CardView cardPopup = (CardView) ViewFinder.find(rootView, id);
        if (cardPopup != null) {
            id = AppResources.ViewIds.crossClosePopup;
            AppCompatImageView crossClosePopup = (AppCompatImageView) ViewFinder.find(rootView, id);
            if (crossClosePopup != null) {
                id = AppResources.ViewIds.popUpSubtitleTextView;
                TextView popUpSubtitleTextView = (TextView) ViewFinder.find(rootView, id);
                if (popUpSubtitleTextView != null) {
                    id = AppResources.ViewIds.popUpTitleTextView;
                    TextView popUpTitleTextView = (TextView) ViewFinder.find(rootView, id);
                    if (popUpTitleTextView != null) {
                        // The root view is also the popup container
                        ConstraintLayout popupContainer = (ConstraintLayout) rootView;
                        // The cast above throws ClassCastException when the root is not a
                        // ConstraintLayout, which can only happen after all four children were
                        // found. popupContainer is passed twice, so the root and the public field
                        // are the same view.
                        return new LayoutPopupRegistrerBinding(popupContainer, cardPopup, crossClosePopup, popUpSubtitleTextView, popUpTitleTextView, popupContainer);
                    }
                }
            }
        }
        // Reached only from a failed lookup; getResourceName gives the message the view's resource
        // name instead of a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public View getRoot() {
        return this.getRootLayout();
    }

    public ConstraintLayout getRootLayout() {
        return this.rootView;
    }

    public static LayoutPopupRegistrerBinding inflate(LayoutInflater inflater) {
        return LayoutPopupRegistrerBinding.inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, because addView is called on it. The
     * one-argument overload passes null and false, so nothing is attached and the root gets no
     * layout parameters from a parent.
     */
    public static LayoutPopupRegistrerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AppResources.layout.layout_popup_registrer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return LayoutPopupRegistrerBinding.bind(root);
    }
}
