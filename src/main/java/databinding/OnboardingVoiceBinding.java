/*
 * Wraps the onboarding_voice layout: its root LinearLayout, a value text view and a nested binding
 * for the included header. bind first finds the header's view, then hands that view to
 * OnboardingHeaderBinding.bind, so the header's own children are looked up inside it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/onboarding_voice.
 */
public final class OnboardingVoiceBinding {
    private final LinearLayout rootView;
    public final OnboardingHeaderBinding headerLayout;
    public final TextView valueTextView;

    private OnboardingVoiceBinding(LinearLayout rootView, OnboardingHeaderBinding headerLayout, TextView valueTextView) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.valueTextView = valueTextView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static OnboardingVoiceBinding bind(View rootView) {
        View headerLayoutView = rootView.findViewById(R.id.headerLayout);
        // A missing header view becomes null here instead of being passed to the nested bind. The
        // shared check below then reports it with this layout's message.
        OnboardingHeaderBinding headerLayout = headerLayoutView == null ? null : OnboardingHeaderBinding.bind(headerLayoutView);
        TextView valueTextView = rootView.findViewById(R.id.valueTextView);
        if (headerLayout == null || valueTextView == null) {
            throw new NullPointerException("Missing required view in onboarding_voice");
        }
        return new OnboardingVoiceBinding((LinearLayout) rootView, headerLayout, valueTextView);
    }

    public static OnboardingVoiceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.onboarding_voice, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
