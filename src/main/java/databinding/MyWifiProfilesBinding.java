/*
 * Binds the profiles layout and composes two nested bindings: the blockage message and the
 * no-profiles state. bind looks up seven views and throws if any is absent. It then binds the
 * blockage and no-profiles roots with their own classes. The constructor spreads those seven
 * references over eleven public fields, so several names point to the same object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import ar.com.zalvafen.galnorix.R;

/**
 * ViewBinding of @layout/my_wifi_profiles: the loader, the blockage message, the no-profiles state, and the group of
 * the profiles' avatars with its title and button. The screens name the one grid of avatars recyclerViewWifiAvatars,
 * topProfilesGrid and profilesRecyclerView, the no-profiles state noProfilesState and emptyState, and the button
 * confirmButton (a device's profile: save) and devicesButton (the management: see the picked profile's devices).
 */
public final class MyWifiProfilesBinding {
    private final LinearLayout rootView;
    public final ComposeView profilesProgressBar;
    /**
     * A separate binding whose root is the blockage view found by id;
     * MyWifiProfilesBlockageBinding.bind casts that view to TextView, so it throws if the view is
     * of another class.
     */
    public final MyWifiProfilesBlockageBinding blockage;
    /**
     * Same object as emptyState. It is built by MyWifiNoProfilesBinding.bind, whose own lookups of
     * icon, description and actionButton can throw after this class's checks have passed.
     */
    public final MyWifiNoProfilesBinding noProfilesState;
    public final MyWifiNoProfilesBinding emptyState;
    public final LinearLayout profilesGroup;
    public final TextView title;
    /**
     * Same RecyclerView as topProfilesGrid and profilesRecyclerView, so an adapter set through one
     * name replaces the one set through the others.
     */
    public final RecyclerView recyclerViewWifiAvatars;
    public final RecyclerView topProfilesGrid;
    public final RecyclerView profilesRecyclerView;
    /**
     * Same Button as confirmButton; a click listener set through either name replaces the one set
     * through the other.
     */
    public final Button devicesButton;
    public final Button confirmButton;

    private MyWifiProfilesBinding(LinearLayout rootView, ComposeView profilesProgressBar, MyWifiProfilesBlockageBinding blockage,
                                  MyWifiNoProfilesBinding noProfilesState, LinearLayout profilesGroup, TextView title,
                                  RecyclerView recyclerViewWifiAvatars, Button confirmButton) {
        this.rootView = rootView;
        this.profilesProgressBar = profilesProgressBar;
        this.blockage = blockage;
        this.noProfilesState = noProfilesState;
        this.emptyState = noProfilesState;
        this.profilesGroup = profilesGroup;
        this.title = title;
        this.recyclerViewWifiAvatars = recyclerViewWifiAvatars;
        this.topProfilesGrid = recyclerViewWifiAvatars;
        this.profilesRecyclerView = recyclerViewWifiAvatars;
        this.devicesButton = confirmButton;
        this.confirmButton = confirmButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static MyWifiProfilesBinding bind(View rootView) {
        ComposeView profilesProgressBar = rootView.findViewById(R.id.profilesProgressBar);
        View blockage = rootView.findViewById(R.id.blockage);
        View noProfilesState = rootView.findViewById(R.id.noProfilesState);
        LinearLayout profilesGroup = rootView.findViewById(R.id.profilesGroup);
        TextView title = rootView.findViewById(R.id.title);
        RecyclerView recyclerViewWifiAvatars = rootView.findViewById(R.id.recyclerViewWifiAvatars);
        Button confirmButton = rootView.findViewById(R.id.confirmButton);
        if (profilesProgressBar == null || blockage == null || noProfilesState == null || profilesGroup == null || title == null
                || recyclerViewWifiAvatars == null || confirmButton == null) {
            throw new NullPointerException("Missing required view in my_wifi_profiles");
        }
        // Argument order means the root cast runs first, then the blockage bind, then the
        // no-profiles bind, so the first failing step decides which exception surfaces.
        return new MyWifiProfilesBinding((LinearLayout) rootView, profilesProgressBar, MyWifiProfilesBlockageBinding.bind(blockage),
                MyWifiNoProfilesBinding.bind(noProfilesState), profilesGroup, title, recyclerViewWifiAvatars, confirmButton);
    }

    public static MyWifiProfilesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.my_wifi_profiles, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }
}
