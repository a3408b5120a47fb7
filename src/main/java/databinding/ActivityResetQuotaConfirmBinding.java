/*
 * Binds the reset quota confirmation layout and, unlike most bindings here, implements
 * ViewBinding, so generic code can reach its root through getRoot. It exposes nine views: a title,
 * a payment method icon and label, line, amount and banner texts, a terms link and a confirm
 * button. The no-parent inflate overload forwards to the three-argument one, which inflates and
 * then binds. bind builds the object straight from the lookups with no presence check.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/activity_reset_quota_confirm.
 */
public final class ActivityResetQuotaConfirmBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout container;
    public final TextView purchaseTitle;
    public final ImageView paymentMethodIcon;
    public final TextView paymentMethodText;
    public final TextView lineText;
    public final TextView amountText;
    public final TextView bannerMessage;
    public final TextView termsLink;
    public final Button confirmButton;

    private ActivityResetQuotaConfirmBinding(LinearLayout rootView, LinearLayout container, TextView purchaseTitle, ImageView paymentMethodIcon, TextView paymentMethodText, TextView lineText, TextView amountText, TextView bannerMessage, TextView termsLink, Button confirmButton) {
        this.rootView = rootView;
        this.container = container;
        this.purchaseTitle = purchaseTitle;
        this.paymentMethodIcon = paymentMethodIcon;
        this.paymentMethodText = paymentMethodText;
        this.lineText = lineText;
        this.amountText = amountText;
        this.bannerMessage = bannerMessage;
        this.termsLink = termsLink;
        this.confirmButton = confirmButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root is passed twice, so container and getRoot refer to the same LinearLayout. Each
     * findViewById result goes into the constructor unchecked, so an id absent from the layout
     * leaves that field null instead of throwing.
     */
    public static ActivityResetQuotaConfirmBinding bind(View rootView) {
        return new ActivityResetQuotaConfirmBinding((LinearLayout) rootView,
                (LinearLayout) rootView,
                rootView.findViewById(R.id.purchaseTitle),
                rootView.findViewById(R.id.paymentMethodIcon),
                rootView.findViewById(R.id.paymentMethodText),
                rootView.findViewById(R.id.lineText),
                rootView.findViewById(R.id.amountText),
                rootView.findViewById(R.id.bannerMessage),
                rootView.findViewById(R.id.termsLink),
                rootView.findViewById(R.id.confirmButton));
    }

    /**
     * Meant for a standalone view, such as one passed to setContentView. With a null parent and
     * attachToParent false, the addView branch below is never reached.
     */
    public static ActivityResetQuotaConfirmBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityResetQuotaConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's root rather than the parent,
        // which bind needs for its LinearLayout cast.
        View root = inflater.inflate(R.layout.activity_reset_quota_confirm, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
