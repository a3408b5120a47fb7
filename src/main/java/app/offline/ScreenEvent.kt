/*
 * Defines the closed set of events a screen can emit, covering call and URL actions, tracking,
 * errors, loader toggles and going home, so a `when` over ScreenEvent can be exhaustive without an
 * else branch. Each case with a payload is a data class with value equality, and its toString is
 * overridden with an "On"-prefixed label.
 */
package app.offline

import app.pririmex.PririmexWrapper
import app.res.StringResourceIds
import app.snackbar.SnackBarType
import app.viewmodel.UiState

sealed class ScreenEvent {
    /**
     * As a data object, its generated toString is "OnScreenView", which already matches the "On"
     * labels the other cases set by hand.
     */
    data object OnScreenView : ScreenEvent()

    data class CallEvent(
        val number: String,
    ) : ScreenEvent() {
        override fun toString(): String = "OnCall(number=$number)"
    }

    data class OpenUrlEvent(
        val url: String,
    ) : ScreenEvent() {
        override fun toString(): String = "OnOpenUrl(url=$url)"
    }

    data class TrackUiInteractionEvent(
        val element: String,
    ) : ScreenEvent() {
        override fun toString(): String = "OnTrackUIInteraction(element=$element)"
    }

    data class ShowGenericErrorEvent(
        val response: UiState<*>? = null,
    ) : ScreenEvent() {
        override fun toString(): String = "OnShowGenericError(response=$response)"
    }

    data class GenericTransactionalErrorEvent(
        val errorTitle: Int = StringResourceIds.ra,
        val errorSubtitle: Int = StringResourceIds.qa,
        val errorDescription: Int = StringResourceIds.pa,
        val errorResponse: UiState<*>? = null,
        val showSubtitle: Boolean = true,
        val subflow: String? = null,
    ) : ScreenEvent() {
        override fun toString(): String =
            "OnGenericTransactionalError(errorTitle=$errorTitle, errorSubtitle=$errorSubtitle, " +
                "errorDescription=$errorDescription, errorResponse=$errorResponse, " +
                "showSubtitle=$showSubtitle, subflow=$subflow)"
    }

    /**
     * Built with all defaults, this event requests going home with no snackbar, no wrapper and no
     * forced update.
     */
    data class GoHomeEvent(
        val showSnackBar: Boolean = false,
        val snackBarType: SnackBarType? = null,
        val pririmexWrapper: PririmexWrapper? = null,
        val doForceUpdate: Boolean = false,
    ) : ScreenEvent() {
        override fun toString(): String =
            "OnGoHome(showSnackBar=$showSnackBar, snackBarType=$snackBarType, " +
                "pririmexWrapper=$pririmexWrapper, doForceUpdate=$doForceUpdate)"
    }

    data object ShowLoaderEvent : ScreenEvent() {
        override fun toString(): String = "OnShowLoader"
    }

    data object HideLoaderEvent : ScreenEvent() {
        override fun toString(): String = "OnHideLoader"
    }
}
