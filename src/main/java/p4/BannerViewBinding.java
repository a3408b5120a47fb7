/*
 * Binds the banner view layout: a left fill view, an icon, title, description and suffix texts,
 * and primary and secondary buttons inside a LinearLayout root. inflate creates the tree, and bind
 * resolves all seven children before checking them together. If any is absent, bind throws a
 * NullPointerException that names the layout. The root is exposed twice, through getRoot and
 * through bannerContainer.
 */
package p4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding for @layout/view_banner.
 */
public final class BannerViewBinding {
    private final LinearLayout rootView;
    /**
     * This field is set to the root in the constructor, not found by ID; it is the same object
     * that getRoot returns.
     */
    public final LinearLayout bannerContainer;
    /**
     * It is typed as a plain View, so any view class can fill this slot in the layout.
     */
    public final View bannerLeftFill;
    public final ImageView bannerIcon;
    public final TextView bannerTitleTextView;
    public final TextView bannerDescriptionTextView;
    public final TextView bannerSuffixTextView;
    public final Button bannerPrimaryButton;
    public final Button bannerSecondaryButton;

    private BannerViewBinding(LinearLayout rootView, View bannerLeftFill, ImageView bannerIcon, TextView bannerTitleTextView,
            TextView bannerDescriptionTextView, TextView bannerSuffixTextView, Button bannerPrimaryButton, Button bannerSecondaryButton) {
        this.rootView = rootView;
        this.bannerContainer = rootView;
        this.bannerLeftFill = bannerLeftFill;
        this.bannerIcon = bannerIcon;
        this.bannerTitleTextView = bannerTitleTextView;
        this.bannerDescriptionTextView = bannerDescriptionTextView;
        this.bannerSuffixTextView = bannerSuffixTextView;
        this.bannerPrimaryButton = bannerPrimaryButton;
        this.bannerSecondaryButton = bannerSecondaryButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static BannerViewBinding bind(View rootView) {
        View bannerLeftFill = rootView.findViewById(R.id.bannerLeftFill);
        ImageView bannerIcon = rootView.findViewById(R.id.bannerIcon);
        TextView bannerTitleTextView = rootView.findViewById(R.id.bannerTitleTextView);
        TextView bannerDescriptionTextView = rootView.findViewById(R.id.bannerDescriptionTextView);
        TextView bannerSuffixTextView = rootView.findViewById(R.id.bannerSuffixTextView);
        Button bannerPrimaryButton = rootView.findViewById(R.id.bannerPrimaryButton);
        Button bannerSecondaryButton = rootView.findViewById(R.id.bannerSecondaryButton);
        // All seven views must be present; on success, every field of the returned binding is
        // non-null.
        if (bannerLeftFill == null || bannerIcon == null || bannerTitleTextView == null || bannerDescriptionTextView == null
                || bannerSuffixTextView == null || bannerPrimaryButton == null || bannerSecondaryButton == null) {
            throw new NullPointerException("Missing required view in view_banner");
        }
        return new BannerViewBinding((LinearLayout) rootView, bannerLeftFill, bannerIcon, bannerTitleTextView,
                bannerDescriptionTextView, bannerSuffixTextView, bannerPrimaryButton, bannerSecondaryButton);
    }

    public static BannerViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The tree is inflated with the parent for its layout params but not attached, so the call
        // returns the banner root; addView attaches it when asked.
        View root = inflater.inflate(R.layout.view_banner, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
