package commons.view.components

/**
 * Which brand logo a top bar shows: white on dark headers, coloured on light ones.
 */
enum class LogoColor {
    WHITE,
    COLORED
}
