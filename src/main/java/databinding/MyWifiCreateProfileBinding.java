/*
 * Binds a profile creation layout: a ComposeView loader, a LinearLayout group, a
 * ProfileNameInputView, a WifiAvatarsProfileCustomView and a create button, all under a
 * LinearLayout root. bind looks up the five by id and returns a binding only when every one is
 * found; otherwise it throws with a message naming the layout. inflate inflates against parent,
 * adds the root to parent when attachToParent is true and finishes in bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.compose.ui.platform.ComposeView;
import ar.com.zalvafen.galnorix.view.customViews.ProfileNameInputView;
import ar.com.zalvafen.galnorix.view.customViews.WifiAvatarsProfileCustomView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding of @layout/my_wifi_create_profile: the loader and the profile's name field, avatars and create button.
 */
public final class MyWifiCreateProfileBinding {
    private final LinearLayout rootView;
    public final ComposeView profileLoader;
    /**
     * A LinearLayout separate from the root, found by id like the other children.
     */
    public final LinearLayout profileGroup;
    public final ProfileNameInputView customEditTextProfileName;
    public final WifiAvatarsProfileCustomView wifiAvatarsProfile;
    public final Button buttonCreate;

    private MyWifiCreateProfileBinding(LinearLayout rootView, ComposeView profileLoader, LinearLayout profileGroup, ProfileNameInputView customEditTextProfileName, WifiAvatarsProfileCustomView wifiAvatarsProfile, Button buttonCreate) {
        this.rootView = rootView;
        this.profileLoader = profileLoader;
        this.profileGroup = profileGroup;
        this.customEditTextProfileName = customEditTextProfileName;
        this.wifiAvatarsProfile = wifiAvatarsProfile;
        this.buttonCreate = buttonCreate;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MyWifiCreateProfileBinding bind(View rootView) {
        ComposeView profileLoader = rootView.findViewById(R.id.profileLoader);
        LinearLayout profileGroup = rootView.findViewById(R.id.profileGroup);
        // The custom view types are checked only by the assignment from findViewById; a view of
        // another class under this id throws ClassCastException.
        ProfileNameInputView customEditTextProfileName = rootView.findViewById(R.id.customEditTextProfileName);
        WifiAvatarsProfileCustomView wifiAvatarsProfile = rootView.findViewById(R.id.wifiAvatarsProfile);
        Button buttonCreate = rootView.findViewById(R.id.buttonCreate);
        // The five lookups share one check, so the exception does not say which id was absent.
        if (profileLoader == null || profileGroup == null || customEditTextProfileName == null || wifiAvatarsProfile == null || buttonCreate == null) {
            throw new NullPointerException("Missing required view in my_wifi_create_profile");
        }
        return new MyWifiCreateProfileBinding((LinearLayout) rootView, profileLoader, profileGroup, customEditTextProfileName, wifiAvatarsProfile, buttonCreate);
    }

    public static MyWifiCreateProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.my_wifi_create_profile, parent, false);
        // A true attachToParent with a null parent fails here at addView.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
