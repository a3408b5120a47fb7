/*
 * Attaches only an end callback to an Animation through its single animation listener; start and
 * repeat events are ignored, and a null callback makes the end a no-op.
 */
package view.extensions

import android.view.animation.Animation

fun Animation.setOnEndListener(onEnd: (() -> Unit)?) {
    setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) {}

        override fun onAnimationEnd(animation: Animation) {
            onEnd?.invoke()
        }

        override fun onAnimationStart(animation: Animation) {}
    })
}
