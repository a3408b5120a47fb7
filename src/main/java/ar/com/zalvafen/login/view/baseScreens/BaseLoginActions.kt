package ar.com.zalvafen.login.view.baseScreens

/**
 * Define las acciones que se pueden realizar en una pantalla dentro del flujo de login.
 *
 * Estas acciones son utilizadas para reportar interacciones con el usuario, como clics en elementos
 * de la UI o la visualización de una nueva pantalla.
 */
sealed class BaseLoginActions() {
    /**
     * screenName may be null, for a screen view sent without a name.
     */
    data class OnScreenView(val screenName: String? = null) : BaseLoginActions()
    data class OnUIInteraction(val element: String) : BaseLoginActions()
}
