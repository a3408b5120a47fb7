/*
 * Holds the three children of the profile_devices_empty layout, an image and two text views,
 * beside its root LinearLayout. The fields are final and set once in the private constructor, so a
 * binding refers to the same views for its whole lifetime. Calling bind on another root gives a
 * separate object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding of @layout/profile_devices_empty: the picture, title and link shown while a profile has no devices.
 */
public final class ProfileDevicesEmptyBinding {
    private final LinearLayout rootView;
    public final ImageView ivMyWifiDevices;
    public final TextView tvProfileDevicesEmptyTitle;
    public final TextView tvProfileDevicesEmptyDescription;

    private ProfileDevicesEmptyBinding(LinearLayout rootView, ImageView ivMyWifiDevices, TextView tvProfileDevicesEmptyTitle, TextView tvProfileDevicesEmptyDescription) {
        this.rootView = rootView;
        this.ivMyWifiDevices = ivMyWifiDevices;
        this.tvProfileDevicesEmptyTitle = tvProfileDevicesEmptyTitle;
        this.tvProfileDevicesEmptyDescription = tvProfileDevicesEmptyDescription;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * All three ids must resolve below rootView. If any one is missing, the method throws
     * NullPointerException naming this layout, without saying which id failed.
     */
    public static ProfileDevicesEmptyBinding bind(View rootView) {
        ImageView ivMyWifiDevices = rootView.findViewById(R.id.ivMyWifiDevices);
        TextView tvProfileDevicesEmptyTitle = rootView.findViewById(R.id.tvProfileDevicesEmptyTitle);
        TextView tvProfileDevicesEmptyDescription = rootView.findViewById(R.id.tvProfileDevicesEmptyDescription);
        if (ivMyWifiDevices == null || tvProfileDevicesEmptyTitle == null || tvProfileDevicesEmptyDescription == null) {
            throw new NullPointerException("Missing required view in profile_devices_empty");
        }
        return new ProfileDevicesEmptyBinding((LinearLayout) rootView, ivMyWifiDevices, tvProfileDevicesEmptyTitle, tvProfileDevicesEmptyDescription);
    }

    /**
     * With attachToParent false, the root comes back detached, and adding it to a hierarchy is
     * left to the caller.
     */
    public static ProfileDevicesEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.profile_devices_empty, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
