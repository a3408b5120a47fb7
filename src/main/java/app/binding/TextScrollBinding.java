/*
 * Binds text_scroll_screen, a ScrollView root holding title, body, footer and note text views.
 * inflate inflates LayoutIdRegistry.text_scroll_screen and calls bind. bind finds the four
 * TextViews by their scroll-prefixed ids in that order and throws a NullPointerException naming
 * the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import app.res.IdRes;
import app.res.LayoutIdRegistry;
import views.ViewFinder;

/**
 * ViewBinding para o layout de texto com rolagem.
 * A raiz é ScrollView, com quatro TextViews.
 */
public final class TextScrollBinding {
    public final ScrollView rootView;
    public final TextView titleText;
    public final TextView bodyText;
    public final TextView footerText;
    public final TextView noteText;

    public TextScrollBinding(
            ScrollView rootView,
            TextView titleText, TextView bodyText, TextView footerText, TextView noteText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.footerText = footerText;
        this.noteText = noteText;
    }

    /**
     * A view of another type under any of the four ids fails at its cast with ClassCastException.
     */
    public static TextScrollBinding bind(View rootView) {
        TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, IdRes.scrollTitleText);
        if (titleText == null) throwMissingId(rootView, IdRes.scrollTitleText);

        TextView bodyText = (TextView) ViewFinder.findChildViewById(rootView, IdRes.scrollBodyText);
        if (bodyText == null) throwMissingId(rootView, IdRes.scrollBodyText);

        TextView footerText = (TextView) ViewFinder.findChildViewById(rootView, IdRes.scrollFooterText);
        if (footerText == null) throwMissingId(rootView, IdRes.scrollFooterText);

        TextView noteText = (TextView) ViewFinder.findChildViewById(rootView, IdRes.scrollNoteText);
        if (noteText == null) throwMissingId(rootView, IdRes.scrollNoteText);

        // The root must be a ScrollView; the cast runs only after all four texts were found.
        return new TextScrollBinding((ScrollView) rootView,
                titleText, bodyText, footerText, noteText);
    }

    public static TextScrollBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to give the root layout params; attaching is left to addView.
        View v = inflater.inflate(LayoutIdRegistry.text_scroll_screen, parent, false);
        // parent must be non-null when attachToParent is true, and the root is attached before
        // bind can throw.
        if (attachToParent) parent.addView(v);
        return bind(v);
    }

    /**
     * Never returns normally; an id unknown to the resources surfaces as
     * Resources.NotFoundException instead.
     */
    private static void throwMissingId(View rootView, int id) {
        throw new NullPointerException(
                "Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
