package ui

import ar.com.zalvafen.galnorix.R

/** Drawable ids of the shared list-row controls. */
object AppDrawables {
    val chevron: Int = R.drawable.ic_chevron_right_black
    val alsalor_highest_plan_icon: Int = R.drawable.alsalor_highest_plan_icon
}
