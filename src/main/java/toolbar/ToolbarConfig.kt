package toolbar

/**
 * How a screen's top bar shows: with or without a title and a back button.
 */
class ToolbarConfig(val title: String? = null, val showBackButton: Boolean = true) {

    companion object {
        fun createDefault() = ToolbarConfig()
    }
}
