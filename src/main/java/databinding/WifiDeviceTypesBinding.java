/*
 * Binds the wifi_device_types layout under a LinearLayout root: a ComposeView, a LinearLayout
 * group, a WifiAvatarsProfileCustomView and a confirm button. inflate builds the layout
 * unattached, adds it to parent only when attachToParent is true, and passes the root to bind.
 * bind looks up all four views by id and checks them together. One NullPointerException then
 * reports the layout as incomplete without naming the view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.compose.ui.platform.ComposeView;

import ar.com.zalvafen.galnorix.R;
import ar.com.zalvafen.galnorix.view.customViews.WifiAvatarsProfileCustomView;

/**
 * ViewBinding of @layout/wifi_device_types: the loader, and the group of the device types' grid and the confirm button.
 */
public final class WifiDeviceTypesBinding {
    private final LinearLayout rootView;
    public final ComposeView typesProgressBar;
    public final LinearLayout typesGroup;
    public final WifiAvatarsProfileCustomView avatarsView;
    public final Button confirmButton;

    private WifiDeviceTypesBinding(LinearLayout rootView, ComposeView typesProgressBar, LinearLayout typesGroup,
                                   WifiAvatarsProfileCustomView avatarsView, Button confirmButton) {
        this.rootView = rootView;
        this.typesProgressBar = typesProgressBar;
        this.typesGroup = typesGroup;
        this.avatarsView = avatarsView;
        this.confirmButton = confirmButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static WifiDeviceTypesBinding bind(View rootView) {
        // typesProgressBar is a ComposeView, so its content must be set through Compose by the
        // code using this binding; the binding itself sets nothing on it.
        ComposeView typesProgressBar = rootView.findViewById(R.id.typesProgressBar);
        LinearLayout typesGroup = rootView.findViewById(R.id.typesGroup);
        WifiAvatarsProfileCustomView avatarsView = rootView.findViewById(R.id.avatarsView);
        Button confirmButton = rootView.findViewById(R.id.confirmButton);
        if (typesProgressBar == null || typesGroup == null || avatarsView == null || confirmButton == null) {
            throw new NullPointerException("Missing required view in wifi_device_types");
        }
        // The cast requires the root to be a LinearLayout; any other root type throws
        // ClassCastException even when all four views were found.
        return new WifiDeviceTypesBinding((LinearLayout) rootView, typesProgressBar, typesGroup, avatarsView, confirmButton);
    }

    public static WifiDeviceTypesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wifi_device_types, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
