package app.util.view

import androidx.appcompat.widget.Toolbar

/**
 * A toolbar with no title of its own: the screen's content carries the title.
 */
fun Toolbar.configureToolbar() {
    title = ""
}
