package extensions

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.annotation.AnimRes

/** Shows the view, playing the given entry animation. */
fun View.fadeIn(@AnimRes animation: Int) {
    visibility = View.VISIBLE
    startAnimation(AnimationUtils.loadAnimation(context, animation))
}

/** Shows the view with the platform's fade-in. */
fun View.reveal() = fadeIn(android.R.anim.fade_in)

/** Fades the view out and leaves it gone. */
fun View.fadeOut() {
    val fade = AnimationUtils.loadAnimation(context, android.R.anim.fade_out)
    fade.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) = Unit
        override fun onAnimationRepeat(animation: Animation) = Unit
        override fun onAnimationEnd(animation: Animation) {
            visibility = View.GONE
        }
    })
    startAnimation(fade)
}
