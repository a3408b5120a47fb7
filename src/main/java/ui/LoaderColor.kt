package ui

/**
 * Loader animations by background: regular on light screens, highlighted on coloured ones.
 */
object LoaderColor {
    val regular: Int = R.raw.loader_regular
    val highlighted: Int = R.raw.loader_highlighted
}
