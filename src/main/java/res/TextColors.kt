package res

import ar.com.fenroto.R

/** Text colours that the views set by name. */
object TextColors {
    val PILL_TEXT = R.color.pirate_black
}
