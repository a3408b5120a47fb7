/*
 * Wraps the wifi_avatars_show_more layout, whose root is a single TextView. inflate builds it
 * unattached, adds it to parent when asked, and binds it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding of @layout/wifi_avatars_show_more: the "show more" link under a list of avatars.
 */
public final class WifiAvatarsShowMoreBinding {
    private final TextView rootView;

    private WifiAvatarsShowMoreBinding(TextView rootView) {
        this.rootView = rootView;
    }

    public TextView getRoot() {
        return rootView;
    }

    public static WifiAvatarsShowMoreBinding bind(View rootView) {
        // The cast means the root must be a TextView; WifiAvatarsProfileBinding relies on this
        // when it binds its nested showMore view.
        return new WifiAvatarsShowMoreBinding((TextView) rootView);
    }

    public static WifiAvatarsShowMoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wifi_avatars_show_more, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
