/*
 * Binds the catit confirmation layout. Its ScrollView root shows the line, the current and new
 * owner with their documents, and continue and cancel buttons. bind requires all seven views.
 * inflate builds the layout unattached, adds it to the parent when asked, and then binds it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_catit_confirm.
 */
public final class ActivityCatitConfirmBinding {
    private final ScrollView rootView;
    /**
     * The fields are public and final, so callers read the views directly but cannot replace them
     * after binding.
     */
    public final android.widget.TextView lineText;
    public final android.widget.TextView currentOwnerText;
    public final android.widget.TextView currentOwnerDocumentText;
    public final android.widget.TextView newOwnerText;
    public final android.widget.TextView newOwnerDocumentText;
    public final android.widget.Button continueButton;
    public final android.widget.Button cancelButton;

    private ActivityCatitConfirmBinding(ScrollView rootView, android.widget.TextView lineText, android.widget.TextView currentOwnerText, android.widget.TextView currentOwnerDocumentText, android.widget.TextView newOwnerText, android.widget.TextView newOwnerDocumentText, android.widget.Button continueButton, android.widget.Button cancelButton) {
        this.rootView = rootView;
        this.lineText = lineText;
        this.currentOwnerText = currentOwnerText;
        this.currentOwnerDocumentText = currentOwnerDocumentText;
        this.newOwnerText = newOwnerText;
        this.newOwnerDocumentText = newOwnerDocumentText;
        this.continueButton = continueButton;
        this.cancelButton = cancelButton;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static ActivityCatitConfirmBinding bind(View rootView) {
        // Each local's declared type sets the cast of its lookup. A view of another class at that
        // id throws ClassCastException before the null checks run.
        android.widget.TextView lineText = rootView.findViewById(R.id.lineText);
        android.widget.TextView currentOwnerText = rootView.findViewById(R.id.currentOwnerText);
        android.widget.TextView currentOwnerDocumentText = rootView.findViewById(R.id.currentOwnerDocumentText);
        android.widget.TextView newOwnerText = rootView.findViewById(R.id.newOwnerText);
        android.widget.TextView newOwnerDocumentText = rootView.findViewById(R.id.newOwnerDocumentText);
        android.widget.Button continueButton = rootView.findViewById(R.id.continueButton);
        android.widget.Button cancelButton = rootView.findViewById(R.id.cancelButton);
        // All seven views are required. One missing id throws NullPointerException naming the
        // layout but not the view.
        if (lineText == null || currentOwnerText == null || currentOwnerDocumentText == null || newOwnerText == null || newOwnerDocumentText == null || continueButton == null || cancelButton == null) {
            throw new NullPointerException("Missing required view in activity_catit_confirm");
        }
        // The cast expects the root to be a ScrollView; any other root throws ClassCastException.
        return new ActivityCatitConfirmBinding((ScrollView) rootView, lineText, currentOwnerText, currentOwnerDocumentText, newOwnerText, newOwnerDocumentText, continueButton, cancelButton);
    }

    public static ActivityCatitConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root itself, which is added by hand
        // below. A null parent with attachToParent true throws on addView.
        View root = inflater.inflate(R.layout.activity_catit_confirm, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
