/*
 * Binds the profile-devices layout, including a nested binding for its included empty-devices
 * block. bind finds all twelve views by id and throws if any is absent. It then wraps the
 * include's root with ProfileDevicesEmptyBinding.bind before building the holder, so the nested
 * binding is created only once the outer lookups have all succeeded.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding of @layout/my_wifi_profile_devices: the loader, the profile's avatar, name and actions, and its devices or their empty state.
 */
public final class MyWifiProfileDevicesBinding {
    private final LinearLayout rootView;
    /**
     * Looked up by id; findViewById also matches the root itself, so this may be the same object
     * as rootView if the root carries this id.
     */
    public final LinearLayout myWiFiProfileDevicesContainer;
    public final ComposeView profileManagerProgressBar;
    public final LinearLayout contentGroup;
    public final ImageView profileImageView;
    public final TextView tvProfileName;
    public final TextView tvEditProfile;
    public final TextView tvDeleteProfile;
    public final LinearLayout devicesGroup;
    public final TextView tvConnectedDevicesCount;
    public final RecyclerView rvDevices;
    /**
     * Holds a binding, not a view: bind resolves the include by id and then binds its root, so
     * failures inside that nested bind surface from this class's bind.
     */
    public final ProfileDevicesEmptyBinding includedEmptyDevices;
    public final TextView tvConnectedDevices;

    /**
     * Private; bind supplies every argument after the null checks, including the already built
     * nested binding.
     */
    private MyWifiProfileDevicesBinding(LinearLayout rootView, LinearLayout myWiFiProfileDevicesContainer, ComposeView profileManagerProgressBar, LinearLayout contentGroup, ImageView profileImageView, TextView tvProfileName, TextView tvEditProfile, TextView tvDeleteProfile, LinearLayout devicesGroup, TextView tvConnectedDevicesCount, RecyclerView rvDevices, ProfileDevicesEmptyBinding includedEmptyDevices, TextView tvConnectedDevices) {
        this.rootView = rootView;
        this.myWiFiProfileDevicesContainer = myWiFiProfileDevicesContainer;
        this.profileManagerProgressBar = profileManagerProgressBar;
        this.contentGroup = contentGroup;
        this.profileImageView = profileImageView;
        this.tvProfileName = tvProfileName;
        this.tvEditProfile = tvEditProfile;
        this.tvDeleteProfile = tvDeleteProfile;
        this.devicesGroup = devicesGroup;
        this.tvConnectedDevicesCount = tvConnectedDevicesCount;
        this.rvDevices = rvDevices;
        this.includedEmptyDevices = includedEmptyDevices;
        this.tvConnectedDevices = tvConnectedDevices;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MyWifiProfileDevicesBinding bind(View rootView) {
        LinearLayout myWiFiProfileDevicesContainer = rootView.findViewById(R.id.myWiFiProfileDevicesContainer);
        ComposeView profileManagerProgressBar = rootView.findViewById(R.id.profileManagerProgressBar);
        LinearLayout contentGroup = rootView.findViewById(R.id.contentGroup);
        ImageView profileImageView = rootView.findViewById(R.id.profileImageView);
        TextView tvProfileName = rootView.findViewById(R.id.tvProfileName);
        TextView tvEditProfile = rootView.findViewById(R.id.tvEditProfile);
        TextView tvDeleteProfile = rootView.findViewById(R.id.tvDeleteProfile);
        LinearLayout devicesGroup = rootView.findViewById(R.id.devicesGroup);
        TextView tvConnectedDevicesCount = rootView.findViewById(R.id.tvConnectedDevicesCount);
        RecyclerView rvDevices = rootView.findViewById(R.id.rvDevices);
        // Kept as a plain View here; its typing is left to ProfileDevicesEmptyBinding.bind.
        View includedEmptyDevices = rootView.findViewById(R.id.includedEmptyDevices);
        TextView tvConnectedDevices = rootView.findViewById(R.id.tvConnectedDevices);
        // All twelve lookups must succeed; a single absent id, including the include's root,
        // throws before the nested binding is built.
        if (myWiFiProfileDevicesContainer == null || profileManagerProgressBar == null || contentGroup == null || profileImageView == null || tvProfileName == null || tvEditProfile == null || tvDeleteProfile == null || devicesGroup == null || tvConnectedDevicesCount == null || rvDevices == null || includedEmptyDevices == null || tvConnectedDevices == null) {
            throw new NullPointerException("Missing required view in my_wifi_profile_devices");
        }
        // Arguments are evaluated left to right, so the outer cast runs before the nested bind,
        // and a non-LinearLayout root throws ClassCastException before the include is touched.
        return new MyWifiProfileDevicesBinding((LinearLayout) rootView, myWiFiProfileDevicesContainer, profileManagerProgressBar, contentGroup, profileImageView, tvProfileName, tvEditProfile, tvDeleteProfile, devicesGroup, tvConnectedDevicesCount, rvDevices, ProfileDevicesEmptyBinding.bind(includedEmptyDevices), tvConnectedDevices);
    }

    /**
     * With attachToParent true, a null parent makes addView throw after inflation has already
     * happened.
     */
    public static MyWifiProfileDevicesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.my_wifi_profile_devices, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
