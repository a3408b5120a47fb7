/*
 * Holds typed references to the eight child views of the activity_catit_form layout, which sits
 * under a ScrollView root, so callers use fields instead of repeated lookups. inflate builds the
 * view tree and hands it to bind. bind looks up every child by ID and rejects the tree if any
 * lookup failed. Only then does it run the private constructor. Instances come only from bind or
 * inflate, so every public field is non-null once an instance exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_catit_form.
 */
public final class ActivityCatitFormBinding {
    /**
     * Private and read through getRoot; it is the same object passed to bind, narrowed to
     * ScrollView.
     */
    private final ScrollView rootView;
    public final android.widget.ProgressBar censusChangeOwnershipProgressBar;
    public final android.widget.LinearLayout catitGroup;
    public final android.widget.TextView subtitleTextView;
    public final ar.com.zalvafen.galnorix.view.catit.CatitInputView numberLineEditText;
    public final ar.com.zalvafen.galnorix.view.catit.CatitInputView documentEditText;
    public final android.widget.CheckBox termsCheckBox;
    public final android.widget.TextView termsTextView;
    public final android.widget.Button changeOwnershipcontinueButton;

    private ActivityCatitFormBinding(ScrollView rootView, android.widget.ProgressBar censusChangeOwnershipProgressBar, android.widget.LinearLayout catitGroup, android.widget.TextView subtitleTextView, ar.com.zalvafen.galnorix.view.catit.CatitInputView numberLineEditText, ar.com.zalvafen.galnorix.view.catit.CatitInputView documentEditText, android.widget.CheckBox termsCheckBox, android.widget.TextView termsTextView, android.widget.Button changeOwnershipcontinueButton) {
        this.rootView = rootView;
        this.censusChangeOwnershipProgressBar = censusChangeOwnershipProgressBar;
        this.catitGroup = catitGroup;
        this.subtitleTextView = subtitleTextView;
        this.numberLineEditText = numberLineEditText;
        this.documentEditText = documentEditText;
        this.termsCheckBox = termsCheckBox;
        this.termsTextView = termsTextView;
        this.changeOwnershipcontinueButton = changeOwnershipcontinueButton;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Also works on a tree that is already inflated. Every lookup runs before the check, and the
     * ScrollView cast comes last, so a root of another type fails with ClassCastException only
     * after all eight children were found.
     */
    public static ActivityCatitFormBinding bind(View rootView) {
        android.widget.ProgressBar censusChangeOwnershipProgressBar = rootView.findViewById(R.id.censusChangeOwnershipProgressBar);
        android.widget.LinearLayout catitGroup = rootView.findViewById(R.id.catitGroup);
        android.widget.TextView subtitleTextView = rootView.findViewById(R.id.subtitleTextView);
        ar.com.zalvafen.galnorix.view.catit.CatitInputView numberLineEditText = rootView.findViewById(R.id.numberLineEditText);
        ar.com.zalvafen.galnorix.view.catit.CatitInputView documentEditText = rootView.findViewById(R.id.documentEditText);
        android.widget.CheckBox termsCheckBox = rootView.findViewById(R.id.termsCheckBox);
        android.widget.TextView termsTextView = rootView.findViewById(R.id.termsTextView);
        android.widget.Button changeOwnershipcontinueButton = rootView.findViewById(R.id.changeOwnershipcontinueButton);
        // One combined test: the message names the layout but not the missing ID, so finding the
        // absent view means checking each ID in turn.
        if (censusChangeOwnershipProgressBar == null || catitGroup == null || subtitleTextView == null || numberLineEditText == null || documentEditText == null || termsCheckBox == null || termsTextView == null || changeOwnershipcontinueButton == null) {
            throw new NullPointerException("Missing required view in activity_catit_form");
        }
        return new ActivityCatitFormBinding((ScrollView) rootView, censusChangeOwnershipProgressBar, catitGroup, subtitleTextView, numberLineEditText, documentEditText, termsCheckBox, termsTextView, changeOwnershipcontinueButton);
    }

    public static ActivityCatitFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent without attaching. Attaching is done by hand below, so the returned root is
        // always the inflated view. A null parent works only when attachToParent is false, since
        // addView would otherwise be called on null.
        View root = inflater.inflate(R.layout.activity_catit_form, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
