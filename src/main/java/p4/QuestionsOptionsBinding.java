/*
 * Binds the questions_options layout to its title text and OptionsContainer. inflate feeds the new
 * tree into bind, which checks both views before constructing the binding.
 */
package p4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import ar.com.zalvafen.galnorix.R;
import ar.com.zalvafen.galnorix.view.customViews.OptionsContainer;

/**
 * ViewBinding for @layout/questions_options.
 */
public final class QuestionsOptionsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView questionTitle;
    public final OptionsContainer optionsContainer;

    private QuestionsOptionsBinding(LinearLayout rootView, TextView questionTitle, OptionsContainer optionsContainer) {
        this.rootView = rootView;
        this.questionTitle = questionTitle;
        this.optionsContainer = optionsContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static QuestionsOptionsBinding bind(View rootView) {
        // View.findViewById also matches the root itself. Both lookups run before the single
        // check, so the message names only the layout, not which view is absent.
        TextView questionTitle = rootView.findViewById(R.id.questionTitle);
        OptionsContainer optionsContainer = rootView.findViewById(R.id.optionsContainer);
        if (questionTitle == null || optionsContainer == null) {
            throw new NullPointerException("Missing required view in questions_options");
        }
        // The root must be a LinearLayout or the cast throws ClassCastException.
        return new QuestionsOptionsBinding((LinearLayout) rootView, questionTitle, optionsContainer);
    }

    public static QuestionsOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.questions_options, parent, false);
        // There is no parent-free overload here, so callers pass a parent or null; attaching with
        // a null parent fails in addView.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
