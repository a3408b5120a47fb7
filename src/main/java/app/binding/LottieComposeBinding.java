/*
 * Binds a ConstraintLayout-rooted layout with a ComposeView and a Lottie animation view. inflate
 * creates the tree and hands it to bind, which requires the ComposeView first and then the
 * animation view. When a lookup returns null, bind throws a NullPointerException naming the ID
 * being checked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.res.IdRes;
import app.res.LayoutIdRegistry;
import views.ViewFinder;

public final class LottieComposeBinding {
  public final ConstraintLayout root;
  public final ComposeView compose;
  public final LottieAnimationView animation;

  public LottieComposeBinding(ConstraintLayout root, ComposeView compose, LottieAnimationView animation) {
    this.root = root;
    this.compose = compose;
    this.animation = animation;
  }

  public static LottieComposeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(LayoutIdRegistry.lottieComposeLayout, parent, false);
    if (attachToParent)
      parent.addView(view);
    return bind(view);
  }

  public static LottieComposeBinding bind(View view) {
    int id = IdRes.lottieCompose;
    ComposeView compose = (ComposeView) ViewFinder.findChildViewById(view, id);
    if (compose != null) {
      id = IdRes.lottieAnimation;
      // This lookup runs only when the ComposeView was found; a missing animation view leaves id
      // at lottieAnimation.
      LottieAnimationView animation = (LottieAnimationView) ViewFinder.findChildViewById(view, id);
      if (animation != null) {
        // Because the root is cast here, a non-ConstraintLayout root raises ClassCastException
        // only after both children are found.
        return new LottieComposeBinding((ConstraintLayout) view, compose, animation);
      }
    }
    String resourceName = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
