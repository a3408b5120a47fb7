/*
 * Holds the two views of the data_sharing_empty_state layout: inflate builds the view tree and
 * hands its root to bind, which finds the message text and stores it next to the root. Because it
 * implements ViewBinding, it can be passed wherever that interface is expected, and getRoot
 * returns the LinearLayout type rather than a plain View.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/data_sharing_empty_state.
 */
public final class DataSharingEmptyStateBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView messageText;

    private DataSharingEmptyStateBinding(LinearLayout rootView, TextView messageText) {
        this.rootView = rootView;
        this.messageText = messageText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DataSharingEmptyStateBinding bind(View rootView) {
        TextView messageText = rootView.findViewById(R.id.messageText);
        // A layout without messageText fails here, at bind time, instead of later when the field
        // is first used.
        if (messageText == null) throw new NullPointerException("Missing required view with ID: messageText");
        // The cast requires the layout's root element to be a LinearLayout; any other root type
        // throws ClassCastException here.
        return new DataSharingEmptyStateBinding((LinearLayout) rootView, messageText);
    }

    public static DataSharingEmptyStateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater create layout params for the
        // root from parent without adding it. The add happens on the next line, and only when
        // asked, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.data_sharing_empty_state, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DataSharingEmptyStateBinding inflate(LayoutInflater inflater) {
        // With a null parent, layout params the root declares in XML are not applied until the
        // view is added to a container.
        return bind(inflater.inflate(R.layout.data_sharing_empty_state, null, false));
    }
}
