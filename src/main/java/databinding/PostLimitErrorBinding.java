/*
 * Gives typed access to the post_limit_error layout's message text and continue button under a
 * root LinearLayout. A binding is built either by inflating the layout or by binding an existing
 * root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/post_limit_error.
 */
public final class PostLimitErrorBinding {
    private final LinearLayout rootView;
    public final TextView messageText;
    public final Button continueButton;

    private PostLimitErrorBinding(LinearLayout rootView, TextView messageText, Button continueButton) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.continueButton = continueButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static PostLimitErrorBinding bind(View rootView) {
        TextView messageText = rootView.findViewById(R.id.messageText);
        Button continueButton = rootView.findViewById(R.id.continueButton);
        if (messageText == null || continueButton == null) {
            throw new NullPointerException("Missing required view in post_limit_error");
        }
        return new PostLimitErrorBinding((LinearLayout) rootView, messageText, continueButton);
    }

    /**
     * Inflating with attachToRoot false makes the inflater return the new root itself while still
     * using parent for its layout params. The root is then added by hand when asked, so parent
     * must be non-null whenever attachToParent is true.
     */
    public static PostLimitErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.post_limit_error, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
