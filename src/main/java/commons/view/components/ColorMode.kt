/*
 * Names two color modes, colored or white, for view components.
 */
package commons.view.components

enum class ColorMode {
    COLORED,
    WHITE
}
