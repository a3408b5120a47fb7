package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding of @layout/my_wifi_profiles: the loader, the blockage message, and the group of the profiles' avatars.
 */
public final class MyWifiProfilesBinding {
    private final LinearLayout rootView;
    public final ComposeView profilesProgressBar;
    public final MyWifiProfilesBlockageBinding blockage;
    public final LinearLayout profilesGroup;
    public final RecyclerView recyclerViewWifiAvatars;

    private MyWifiProfilesBinding(LinearLayout rootView, ComposeView profilesProgressBar, MyWifiProfilesBlockageBinding blockage,
                                  LinearLayout profilesGroup, RecyclerView recyclerViewWifiAvatars) {
        this.rootView = rootView;
        this.profilesProgressBar = profilesProgressBar;
        this.blockage = blockage;
        this.profilesGroup = profilesGroup;
        this.recyclerViewWifiAvatars = recyclerViewWifiAvatars;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MyWifiProfilesBinding bind(View rootView) {
        ComposeView profilesProgressBar = rootView.findViewById(R.id.profilesProgressBar);
        View blockage = rootView.findViewById(R.id.blockage);
        LinearLayout profilesGroup = rootView.findViewById(R.id.profilesGroup);
        RecyclerView recyclerViewWifiAvatars = rootView.findViewById(R.id.recyclerViewWifiAvatars);
        if (profilesProgressBar == null || blockage == null || profilesGroup == null || recyclerViewWifiAvatars == null) {
            throw new NullPointerException("Missing required view in my_wifi_profiles");
        }
        return new MyWifiProfilesBinding((LinearLayout) rootView, profilesProgressBar, MyWifiProfilesBlockageBinding.bind(blockage),
                profilesGroup, recyclerViewWifiAvatars);
    }

    public static MyWifiProfilesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.my_wifi_profiles, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
