/*
 * Wraps a layout whose root is itself a single TextView, so the binding has no child fields and
 * getRoot returns that TextView. bind performs no lookup; it only casts, throwing
 * ClassCastException when handed a view of another class. That cast is the only way the nested
 * bind in MyWifiProfilesBinding can fail here.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding of @layout/my_wifi_profiles_blockage: the message shown while the modem's profiles can't be managed.
 */
public final class MyWifiProfilesBlockageBinding {
    private final TextView rootView;

    private MyWifiProfilesBlockageBinding(TextView rootView) {
        this.rootView = rootView;
    }

    public TextView getRoot() {
        return rootView;
    }

    public static MyWifiProfilesBlockageBinding bind(View rootView) {
        return new MyWifiProfilesBlockageBinding((TextView) rootView);
    }

    public static MyWifiProfilesBlockageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.my_wifi_profiles_blockage, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
