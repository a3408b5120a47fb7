/*
 * Binds the error_recharge screen: an error image, a title, a description and three buttons. bind
 * looks up all six views and throws if any one is absent, so after construction none of the public
 * fields is null. inflate creates the tree from the layout, optionally adds it to a parent, and
 * passes the root to bind. This class sets no text, images or listeners; callers fill the views
 * through the fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/error_recharge.
 */
public final class ErrorRechargeBinding {
    private final LinearLayout rootView;
    public final ImageView ivError;
    public final TextView tvTitle;
    public final TextView tvDescription;
    /**
     * These three buttons are exposed as plain fields. Whatever each one does is wired up outside
     * this class.
     */
    public final Button rechargeErrorButton;
    public final Button rechargeMPButton;
    public final Button btnBack;

    private ErrorRechargeBinding(LinearLayout rootView, ImageView ivError, TextView tvTitle, TextView tvDescription, Button rechargeErrorButton, Button rechargeMPButton, Button btnBack) {
        this.rootView = rootView;
        this.ivError = ivError;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
        this.rechargeErrorButton = rechargeErrorButton;
        this.rechargeMPButton = rechargeMPButton;
        this.btnBack = btnBack;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ErrorRechargeBinding bind(View rootView) {
        ImageView ivError = rootView.findViewById(R.id.ivError);
        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
        TextView tvDescription = rootView.findViewById(R.id.tvDescription);
        Button rechargeErrorButton = rootView.findViewById(R.id.rechargeErrorButton);
        Button rechargeMPButton = rootView.findViewById(R.id.rechargeMPButton);
        Button btnBack = rootView.findViewById(R.id.btnBack);
        // One combined check covers all six lookups. A single absent view fails the bind with a
        // message that names only the layout.
        if (ivError == null || tvTitle == null || tvDescription == null || rechargeErrorButton == null || rechargeMPButton == null || btnBack == null) {
            throw new NullPointerException("Missing required view in error_recharge");
        }
        // The root element must be a LinearLayout for this cast to succeed.
        return new ErrorRechargeBinding((LinearLayout) rootView, ivError, tvTitle, tvDescription, rechargeErrorButton, rechargeMPButton, btnBack);
    }

    public static ErrorRechargeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.error_recharge, parent, false);
        // Requires a non-null parent when attachToParent is true.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
