/*
 * Holds the pager and the tab-style dot indicator of the view_voice_carousel layout, under a
 * LinearLayout root. The one-argument inflate delegates with no parent and no attaching. The
 * three-argument form inflates unattached, adds the root to parent if asked, and binds it. bind
 * looks up the pager and then the indicator, and the first one missing raises a
 * NullPointerException carrying that id's resource name.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ar.com.zalvafen.galnorix.view.customViews.WrapContentViewPager;
import ar.com.zalvafen.galnorix.R;
import com.google.android.material.tabs.TabLayout;
import views.ViewFinder;

public final class ViewVoiceCarouselBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WrapContentViewPager viewPager;

  @NonNull
  public final TabLayout dotIndicator;

  private ViewVoiceCarouselBinding(@NonNull LinearLayout rootView, @NonNull WrapContentViewPager viewPager, @NonNull TabLayout dotIndicator) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.dotIndicator = dotIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVoiceCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVoiceCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_voice_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVoiceCarouselBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one shared error path. id still holds the
    // id that failed there, for example R.id.dotIndicator when only the indicator is absent.
    missingId: {
      id = R.id.viewPager;
      WrapContentViewPager viewPager = ViewFinder.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.dotIndicator;
      TabLayout dotIndicator = ViewFinder.findChildViewById(rootView, id);
      if (dotIndicator == null) {
        break missingId;
      }

      return new ViewVoiceCarouselBinding((LinearLayout) rootView, viewPager, dotIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
