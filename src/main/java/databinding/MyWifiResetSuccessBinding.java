/*
 * Binds the reset-success layout's title, description and return button. inflate builds the tree
 * unattached, optionally adds it to the parent, and then delegates to bind. bind finds the three
 * views by id and builds the holder only when all three exist.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding of @layout/my_wifi_reset_success: the title, the description and the continue button.
 */
public final class MyWifiResetSuccessBinding {
    private final LinearLayout rootView;
    public final TextView tvTransferDetailsTicket;
    public final TextView tvMyWifiResetDescription;
    public final Button btnReturn;

    /**
     * Private, so the three fields are always the non-null views checked in bind.
     */
    private MyWifiResetSuccessBinding(LinearLayout rootView, TextView tvTransferDetailsTicket, TextView tvMyWifiResetDescription, Button btnReturn) {
        this.rootView = rootView;
        this.tvTransferDetailsTicket = tvTransferDetailsTicket;
        this.tvMyWifiResetDescription = tvMyWifiResetDescription;
        this.btnReturn = btnReturn;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MyWifiResetSuccessBinding bind(View rootView) {
        TextView tvTransferDetailsTicket = rootView.findViewById(R.id.tvTransferDetailsTicket);
        TextView tvMyWifiResetDescription = rootView.findViewById(R.id.tvMyWifiResetDescription);
        Button btnReturn = rootView.findViewById(R.id.btnReturn);
        // Any one of the three being absent throws NullPointerException naming the layout; no
        // partial binding is returned.
        if (tvTransferDetailsTicket == null || tvMyWifiResetDescription == null || btnReturn == null) {
            throw new NullPointerException("Missing required view in my_wifi_reset_success");
        }
        // Throws ClassCastException when the root is not a LinearLayout.
        return new MyWifiResetSuccessBinding((LinearLayout) rootView, tvTransferDetailsTicket, tvMyWifiResetDescription, btnReturn);
    }

    /**
     * A null parent is accepted only when attachToParent is false.
     */
    public static MyWifiResetSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.my_wifi_reset_success, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
