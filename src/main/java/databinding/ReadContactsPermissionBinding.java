/*
 * Binds the read_contacts_permission layout, whose only required child is the open-settings
 * button, to its root LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/read_contacts_permission.
 */
public final class ReadContactsPermissionBinding {
    private final LinearLayout rootView;
    public final Button openSettingsButton;

    private ReadContactsPermissionBinding(LinearLayout rootView, Button openSettingsButton) {
        this.rootView = rootView;
        this.openSettingsButton = openSettingsButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The single lookup decides the outcome. A null button throws NullPointerException before the
     * cast, and a root that is not a LinearLayout throws ClassCastException at the cast.
     */
    public static ReadContactsPermissionBinding bind(View rootView) {
        Button openSettingsButton = rootView.findViewById(R.id.openSettingsButton);
        if (openSettingsButton == null) {
            throw new NullPointerException("Missing required view in read_contacts_permission");
        }
        return new ReadContactsPermissionBinding((LinearLayout) rootView, openSettingsButton);
    }

    /**
     * parent is used only for layout params and for the optional addView, so it must be non-null
     * if attachToParent is true.
     */
    public static ReadContactsPermissionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.read_contacts_permission, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
