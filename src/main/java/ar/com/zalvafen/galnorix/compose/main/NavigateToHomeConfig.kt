package ar.com.zalvafen.galnorix.compose.main

import e6.NavOptionsBuilder
import xa.AppRoute

/**
 * Configuración de navegación hacia home
 *
 * Lambda Class: configura el NavOptionsBuilder para navegar a home
 * con popUpTo inclusivo y launchSingleTop.
 */
class NavigateToHomeConfig private constructor() : (NavOptionsBuilder) -> Unit {

    override fun invoke(navigate: NavOptionsBuilder) {
        // Pops up to and including Home, so the new Home entry replaces the old one.
        navigate.popUpTo(AppRoute.Home.route, PopUpToInclusiveConfig.instance)
        // Keeps a second Home copy off the top of the back stack.
        navigate.launchSingleTop = true
        navigate.restoreState = true
    }

    companion object {
        val instance: NavigateToHomeConfig = NavigateToHomeConfig()
    }
}
