/*
 * Binds the SOS extras purchase layout, exposing a container group, four text views, a
 * CircleCustomView, a terms link text and a buy button, all under a FrameLayout root. The four
 * text views hold the confirm title, the title, the subtitle and the description. inflate builds
 * the tree from the layout resource and passes it to bind. bind resolves all eight views first and
 * only then checks them together, so a failure reports the layout name but not which view was
 * missing.
 */
package p4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;
import ar.com.zalvafen.galnorix.view.customViews.CircleCustomView;

/**
 * ViewBinding for @layout/activity_extras_purchase_sos.
 */
public final class ActivityExtrasPurchaseSosBinding {
    private final FrameLayout rootView;
    public final LinearLayout containerGroup;
    public final TextView tvConfirmTitle;
    public final TextView tvTitle;
    public final TextView tvSubTitle;
    public final TextView tvDescription;
    public final CircleCustomView labeledRoundedView;
    public final TextView tvLinkTerms;
    public final Button btnBuy;

    private ActivityExtrasPurchaseSosBinding(FrameLayout rootView, LinearLayout containerGroup, TextView tvConfirmTitle,
            TextView tvTitle, TextView tvSubTitle, TextView tvDescription, CircleCustomView labeledRoundedView,
            TextView tvLinkTerms, Button btnBuy) {
        this.rootView = rootView;
        this.containerGroup = containerGroup;
        this.tvConfirmTitle = tvConfirmTitle;
        this.tvTitle = tvTitle;
        this.tvSubTitle = tvSubTitle;
        this.tvDescription = tvDescription;
        this.labeledRoundedView = labeledRoundedView;
        this.tvLinkTerms = tvLinkTerms;
        this.btnBuy = btnBuy;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityExtrasPurchaseSosBinding bind(View rootView) {
        LinearLayout containerGroup = rootView.findViewById(R.id.containerGroup);
        TextView tvConfirmTitle = rootView.findViewById(R.id.tvConfirmTitle);
        TextView tvTitle = rootView.findViewById(R.id.tvTitle);
        TextView tvSubTitle = rootView.findViewById(R.id.tvSubTitle);
        TextView tvDescription = rootView.findViewById(R.id.tvDescription);
        CircleCustomView labeledRoundedView = rootView.findViewById(R.id.labeledRoundedView);
        TextView tvLinkTerms = rootView.findViewById(R.id.tvLinkTerms);
        Button btnBuy = rootView.findViewById(R.id.btnBuy);
        // All eight lookups are checked in one condition; if any is null, no partly filled binding
        // is created.
        if (containerGroup == null || tvConfirmTitle == null || tvTitle == null || tvSubTitle == null
                || tvDescription == null || labeledRoundedView == null || tvLinkTerms == null || btnBuy == null) {
            throw new NullPointerException("Missing required view in activity_extras_purchase_sos");
        }
        // The root must be a FrameLayout for this cast to succeed, unlike the LinearLayout roots
        // of most of the other bindings.
        return new ActivityExtrasPurchaseSosBinding((FrameLayout) rootView, containerGroup, tvConfirmTitle, tvTitle,
                tvSubTitle, tvDescription, labeledRoundedView, tvLinkTerms, btnBuy);
    }

    public static ActivityExtrasPurchaseSosBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent here applies its layout params to the root, while false keeps the
        // return value as the inflated root; addView then attaches it when asked.
        View root = inflater.inflate(R.layout.activity_extras_purchase_sos, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
