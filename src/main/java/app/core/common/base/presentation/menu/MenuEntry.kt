package app.core.common.base.presentation.menu

import ar.com.zalvafen.galnorix.view.menu.Menu
import ar.com.zalvafen.galnorix.view.menu.MenuType

/** One row of the side menu: a section title, an item, logout or the app info, and the menu it opens. */
data class MenuEntry(
    val type: MenuType,
    val menu: Menu?,
    val titleRes: Int,
    val iconRes: Int,
    val enabled: Boolean = true,
)
