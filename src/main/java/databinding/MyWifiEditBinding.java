/*
 * Holds direct references to the views of the Wi-Fi edit layout so screens reach them without
 * repeated lookups. Either inflate builds the tree and hands its root to bind, or a caller passes
 * an already inflated root to bind. bind finds each view by id and rejects the tree if any view is
 * absent. Only then does it call the private constructor, so every instance holds non-null views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding of @layout/my_wifi_edit: the progress, and the form of a network's edition (title, name,
 * password and its confirmation, the info message and the save button).
 */
public final class MyWifiEditBinding {
    private final LinearLayout rootView;
    public final ComposeView wiFiEditProgressBar;
    public final LinearLayout unifiedWifiGroup;
    public final TextView titleText;
    public final ComposeView nameEdition;
    public final ComposeView passwordEdition;
    public final ComposeView passwordConfirmEdition;
    public final ComposeView infoMessage;
    public final Button saveButton;

    /**
     * Private, so instances come only from bind, after its null checks.
     */
    private MyWifiEditBinding(LinearLayout rootView, ComposeView wiFiEditProgressBar, LinearLayout unifiedWifiGroup, TextView titleText,
                              ComposeView nameEdition, ComposeView passwordEdition, ComposeView passwordConfirmEdition,
                              ComposeView infoMessage, Button saveButton) {
        this.rootView = rootView;
        this.wiFiEditProgressBar = wiFiEditProgressBar;
        this.unifiedWifiGroup = unifiedWifiGroup;
        this.titleText = titleText;
        this.nameEdition = nameEdition;
        this.passwordEdition = passwordEdition;
        this.passwordConfirmEdition = passwordConfirmEdition;
        this.infoMessage = infoMessage;
        this.saveButton = saveButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * findViewById searches the root and all its descendants, so views nested inside
     * unifiedWifiGroup are found as well.
     */
    public static MyWifiEditBinding bind(View rootView) {
        ComposeView wiFiEditProgressBar = rootView.findViewById(R.id.wiFiEditProgressBar);
        LinearLayout unifiedWifiGroup = rootView.findViewById(R.id.unifiedWifiGroup);
        TextView titleText = rootView.findViewById(R.id.titleText);
        ComposeView nameEdition = rootView.findViewById(R.id.nameEdition);
        ComposeView passwordEdition = rootView.findViewById(R.id.passwordEdition);
        ComposeView passwordConfirmEdition = rootView.findViewById(R.id.passwordConfirmEdition);
        ComposeView infoMessage = rootView.findViewById(R.id.infoMessage);
        Button saveButton = rootView.findViewById(R.id.saveButton);
        // Any one null among the eight lookups throws; the message names the layout, not which
        // view is absent.
        if (wiFiEditProgressBar == null || unifiedWifiGroup == null || titleText == null || nameEdition == null
                || passwordEdition == null || passwordConfirmEdition == null || infoMessage == null || saveButton == null) {
            throw new NullPointerException("Missing required view in my_wifi_edit");
        }
        // The cast throws ClassCastException when the root is not a LinearLayout, even if every
        // child was found.
        return new MyWifiEditBinding((LinearLayout) rootView, wiFiEditProgressBar, unifiedWifiGroup, titleText, nameEdition,
                passwordEdition, passwordConfirmEdition, infoMessage, saveButton);
    }

    /**
     * Inflates unattached and adds the root afterward, so a null parent is accepted only while
     * attachToParent is false; otherwise addView throws.
     */
    public static MyWifiEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.my_wifi_edit, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
