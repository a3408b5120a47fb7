package domain

/** The title of a screen, read from its resources. */
typealias ScreenTitle = screen.ScreenTitle
