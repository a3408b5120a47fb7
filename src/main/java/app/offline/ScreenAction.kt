/*
 * Lists the one-off actions a screen can emit: loader and hero visibility, generic errors, opening
 * URLs, placing calls, tracking interactions, logout and modal events. Object cases carry no data,
 * while data-class cases carry their payloads.
 */
package app.offline

import androidx.annotation.StringRes
import ar.com.zalvafen.login.models.LogoutMethod
import app.viewmodel.UiState

sealed class ScreenAction {
    data object OnShowLoader : ScreenAction()
    data object OnHideLoader : ScreenAction()
    data object OnHideHero : ScreenAction()

    /**
     * All three fields default to null, so OnGenericError() needs no arguments; title and subtitle
     * are string resource ids, not text.
     */
    data class OnGenericError(
        val response: UiState<*>? = null,
        @param:StringRes val title: Int? = null,
        @param:StringRes val subtitle: Int? = null
    ) : ScreenAction()

    data class OnOpenUrl(val url: String, val element: String?) : ScreenAction()

    data class OnCall(val number: String, val element: String?) : ScreenAction()

    data class OnTrackUiInteraction(val element: String) : ScreenAction()

    data class OnLogoutAction(val action: LogoutMethod) : ScreenAction()

    data class OnModalScreenView(val modalScreenName: String) : ScreenAction()
    data class OnModalUIInteraction(val element: String) : ScreenAction()

    object OnEmpty : ScreenAction()
}
