package payments2

sealed class ScreenEvent {
    /**
     * Parameterless events are plain objects, so compare them by identity or with an `is` check.
     */
    object OnBackPressed : ScreenEvent()

    /**
     * El usuario está visualizando la pantalla.
     *
     * @param errorCode Código del error.
     * @param title Título de la pantalla.
     */
    data class OnScreenView(val errorCode: Int, val title: String) : ScreenEvent()

    object OnRetryAction : ScreenEvent()

    object OnCloseAction : ScreenEvent()
}
