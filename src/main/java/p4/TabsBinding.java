/*
 * Binds the tabs layout by inflating it straight into a required parent, which then serves as the
 * binding's root. bind finds the TabLayout and the tabindicator LinearLayout under that root and
 * throws if either is absent.
 */
package p4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.R;
import com.google.android.material.tabs.TabLayout;
import views.ViewFinder;

public final class TabsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LinearLayout tabindicator;

  private TabsBinding(@NonNull View rootView, @NonNull TabLayout tabLayout,
      @NonNull LinearLayout tabindicator) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.tabindicator = tabindicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is parent, before any inflation, since
    // the inflated views need a container to go into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent. bind therefore searches
    // parent, and the root kept is parent itself, typed View so no cast is needed.
    inflater.inflate(R.layout.tabs, parent);
    return bind(parent);
  }

  @NonNull
  public static TabsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewFinder.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabindicator;
      LinearLayout tabindicator = ViewFinder.findChildViewById(rootView, id);
      if (tabindicator == null) {
        break missingId;
      }

      return new TabsBinding(rootView, tabLayout, tabindicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
