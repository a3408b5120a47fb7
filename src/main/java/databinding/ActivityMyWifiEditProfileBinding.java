/*
 * Looks up the five views of an inflated edit-profile LinearLayout root by id and returns them
 * together; inflate builds that root from the layout resource first. A missing view makes bind
 * throw before any instance exists, so callers never receive a partly filled binding.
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
 * ViewBinding of @layout/activity_my_wifi_edit_profile: the loader and the profile's name field, avatars and save button.
 */
public final class ActivityMyWifiEditProfileBinding {
    private final LinearLayout rootView;
    /**
     * A ComposeView host, so the loader's content is set from code rather than declared in the
     * layout.
     */
    public final ComposeView profileLoader;
    public final LinearLayout profileGroup;
    public final ProfileNameInputView nameField;
    public final WifiAvatarsProfileCustomView avatarsView;
    public final Button saveButton;

    private ActivityMyWifiEditProfileBinding(LinearLayout rootView, ComposeView profileLoader, LinearLayout profileGroup, ProfileNameInputView nameField, WifiAvatarsProfileCustomView avatarsView, Button saveButton) {
        this.rootView = rootView;
        this.profileLoader = profileLoader;
        this.profileGroup = profileGroup;
        this.nameField = nameField;
        this.avatarsView = avatarsView;
        this.saveButton = saveButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Finds all five views before one combined check, so the failure message cannot tell which id
     * was absent; the cast below requires the root to be a LinearLayout.
     */
    public static ActivityMyWifiEditProfileBinding bind(View rootView) {
        ComposeView profileLoader = rootView.findViewById(R.id.profileLoader);
        LinearLayout profileGroup = rootView.findViewById(R.id.profileGroup);
        ProfileNameInputView nameField = rootView.findViewById(R.id.nameField);
        WifiAvatarsProfileCustomView avatarsView = rootView.findViewById(R.id.avatarsView);
        Button saveButton = rootView.findViewById(R.id.saveButton);
        if (profileLoader == null || profileGroup == null || nameField == null || avatarsView == null || saveButton == null) {
            throw new NullPointerException("Missing required view in activity_my_wifi_edit_profile");
        }
        return new ActivityMyWifiEditProfileBinding((LinearLayout) rootView, profileLoader, profileGroup, nameField, avatarsView, saveButton);
    }

    public static ActivityMyWifiEditProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps parent as a source of layout parameters only;
        // with attachToParent true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.activity_my_wifi_edit_profile, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
