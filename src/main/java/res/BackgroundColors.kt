package res

import ar.com.fenroto.R

/** Backgrounds (drawables) that the views set by name. */
object BackgroundColors {
    val PILL_BACKGROUND = R.drawable.core_placeholder_background
}
