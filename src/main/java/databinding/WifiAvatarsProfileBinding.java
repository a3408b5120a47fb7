/*
 * Binds the wifi_avatars_profile layout under a LinearLayout root. inflate builds the layout
 * unattached, adds it to parent only when attachToParent is true, and binds that root. bind
 * fetches its three views before one shared null check. It then wraps the view with id showMore in
 * its own WifiAvatarsShowMoreBinding, so that nested binding is created only after the include has
 * been found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding of @layout/wifi_avatars_profile: the title, the grid of avatars and its "show more" link.
 */
public final class WifiAvatarsProfileBinding {
    private final LinearLayout rootView;
    public final TextView titleAvatar;
    public final RecyclerView avatars;
    public final WifiAvatarsShowMoreBinding showMore;

    private WifiAvatarsProfileBinding(LinearLayout rootView, TextView titleAvatar, RecyclerView avatars, WifiAvatarsShowMoreBinding showMore) {
        this.rootView = rootView;
        this.titleAvatar = titleAvatar;
        this.avatars = avatars;
        this.showMore = showMore;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static WifiAvatarsProfileBinding bind(View rootView) {
        TextView titleAvatar = rootView.findViewById(R.id.titleAvatar);
        RecyclerView avatars = rootView.findViewById(R.id.avatars);
        View showMore = rootView.findViewById(R.id.showMore);
        if (titleAvatar == null || avatars == null || showMore == null) {
            throw new NullPointerException("Missing required view in wifi_avatars_profile");
        }
        // WifiAvatarsShowMoreBinding.bind casts what it gets to TextView, so the view with id
        // showMore must be a TextView or this line throws ClassCastException.
        return new WifiAvatarsProfileBinding((LinearLayout) rootView, titleAvatar, avatars, WifiAvatarsShowMoreBinding.bind(showMore));
    }

    public static WifiAvatarsProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.wifi_avatars_profile, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
