/*
 * Looks up the progress bar, data group, question widget and next button inside an inflated
 * activity_upselling_veraz_validation layout and holds them as final fields, so callers reach each
 * view without searching again. Callers either pass an already inflated root to bind, or call
 * inflate, which builds the layout and hands its root to bind. bind refuses to build a partial
 * binding: any missing view aborts with an exception.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import ar.com.zalvafen.galnorix.R;
import ar.com.zalvafen.galnorix.view.customViews.VerazQuestionsCustomView;

/**
 * ViewBinding for @layout/activity_upselling_veraz_validation.
 */
public final class ActivityUpsellingVerazValidationBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, as the ViewBinding interface requires.
     */
    private final LinearLayout rootView;
    public final ProgressBar questionsProgressBar;
    public final LinearLayout verazDataGroup;
    public final VerazQuestionsCustomView verazQuestionWidget;
    public final Button nextButton;

    private ActivityUpsellingVerazValidationBinding(LinearLayout rootView, ProgressBar questionsProgressBar,
            LinearLayout verazDataGroup, VerazQuestionsCustomView verazQuestionWidget, Button nextButton) {
        this.rootView = rootView;
        this.questionsProgressBar = questionsProgressBar;
        this.verazDataGroup = verazDataGroup;
        this.verazQuestionWidget = verazQuestionWidget;
        this.nextButton = nextButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityUpsellingVerazValidationBinding bind(View rootView) {
        ProgressBar questionsProgressBar = rootView.findViewById(R.id.questionsProgressBar);
        LinearLayout verazDataGroup = rootView.findViewById(R.id.verazDataGroup);
        VerazQuestionsCustomView verazQuestionWidget = rootView.findViewById(R.id.verazQuestionWidget);
        Button nextButton = rootView.findViewById(R.id.nextButton);
        // All four lookups run before this check, so a single null throws with a message naming
        // the layout, not the view that was absent.
        if (questionsProgressBar == null || verazDataGroup == null || verazQuestionWidget == null || nextButton == null) {
            throw new NullPointerException("Missing required view in activity_upselling_veraz_validation");
        }
        // The cast requires the root to be a LinearLayout; any other view type throws
        // ClassCastException.
        return new ActivityUpsellingVerazValidationBinding((LinearLayout) rootView, questionsProgressBar,
                verazDataGroup, verazQuestionWidget, nextButton);
    }

    public static ActivityUpsellingVerazValidationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the inflater return the layout's own root
        // instead of parent, which is what bind must search; parent, if given, still supplies
        // layout params.
        View root = inflater.inflate(R.layout.activity_upselling_veraz_validation, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
