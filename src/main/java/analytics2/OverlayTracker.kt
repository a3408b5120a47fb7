/*
 * Reports overlay and error analytics for a screen whose name is held in one mutable field,
 * sending each event through sendEvent from CommonsBaseAnalyticsInteractor. Flow and section are
 * passed in with each call, while the screen name is stored and can be replaced with
 * setScreenName. Error reporting goes through trackGenericError, which maps a UiState to codes and
 * sends a screen event plus a detailed error event; trackErrorMessage lowercases its texts before
 * delegating to it.
 */
package analytics2

import analytics.events2.OverlayCloseClickEvent
import analytics.interactors.CommonsBaseAnalyticsInteractor
import app.analytics2.DetailedAppErrorEvent
import app.analytics2.ScreenEvent
import app.analytics2.UiInteractionEvent
import app.viewmodel.BasicEmptyResponse
import app.viewmodel.BusinessErrorResponse
import app.viewmodel.ErrorResponse
import app.viewmodel.UiState
import java.util.Locale

open class OverlayTracker(private var screenName: String) : CommonsBaseAnalyticsInteractor() {

    fun setScreenName(screenName: String) {
        this.screenName = screenName
    }

    /**
     * Locale.ROOT keeps the lowercasing independent of the device locale; without a section, the
     * lowercased screen name is used.
     */
    fun trackAcceptButtonGenericError(flow: String? = null, screenName: String = this.screenName, section: String? = null) {
        sendEvent(UiInteractionEvent(
            screenName = screenName.lowercase(Locale.ROOT),
            section = section ?: screenName.lowercase(Locale.ROOT),
            action = "click",
            element = "entendido",
            layer = "overlay",
            flow = flow
        ))
    }

    /**
     * The message argument is sent as the section of the close event.
     */
    fun trackScreenInteraction(flow: String?, message: String?) {
        sendEvent(
            OverlayCloseClickEvent(
                screenName,
                flow,
                section = message
            )
        )
    }

    /**
     * Lowercases the stored screen name and the message, then delegates with the default "overlay"
     * layer.
     */
    fun <T> trackErrorMessage(
        response: UiState<T>?,
        flow: String?,
        message: String,
        section: String?
    ) {
        trackGenericError(
            screenName.lowercase(Locale.ROOT),
            message.lowercase(Locale.ROOT),
            response,
            flow,
            section = section
        )
    }

    /**
     * With a null response the when and the screen event are skipped, and only the error event is
     * sent, with 999, "999", "mensaje no disponible" and type "system".
     */
    fun <T> trackGenericError(
        screenName: String,
        errorMessage: String,
        response: UiState<T>?,
        flow: String?,
        layer: String = "overlay",
        section: String? = null
    ) {
        var message: String? = null
        var statusCode: Int? = null
        var errorCode: String? = null
        var errorType = "system"
        response?.run {
            when (this) {
                is BusinessErrorResponse -> {
                    statusCode = 209
                    errorCode = businessError.code.toString()
                    message = businessError.message
                    errorType = "business"
                }
                is BasicEmptyResponse -> {
                    statusCode = 204
                    errorCode = "204"
                    message = "mensaje no disponible"
                }
                is ErrorResponse -> {
                    statusCode = this.errorCode
                    errorCode = this.errorCode.toString()
                    message = this.errorMessage
                }
                else -> {
                    statusCode = 999
                    errorCode = "999"
                    // For unknown states, the caller's errorMessage doubles as the code message.
                    message = errorMessage
                }
            }

            // The screen event carries the caller's errorMessage, not the text mapped from the
            // response.
            sendEvent(ScreenEvent(
                "${screenName}",
                layer = layer,
                section = section,
                flow = flow,
                message = errorMessage
            ))
        }

        // Layer and error type fill the event's eighth and ninth positions
        sendEvent(
            DetailedAppErrorEvent(
                errorCode = errorCode ?: "999",
                errorMessage = errorMessage,
                section = section ?: screenName,
                flow = flow,
                screenName = "${screenName}",
                httpCode = statusCode ?: 999,
                errorCodeMessage = message ?: "mensaje no disponible",
                layer,
                errorType
            )
        )
    }

    /**
     * The screen name is a fixed text, and the stored screen name goes out as the section.
     */
    fun trackNoConnection(flow: String?) {
        sendEvent(
            ScreenEvent(
                "Estas sin conexion",
                layer = "overlay",
                flow = flow,
                section = screenName
            )
        )
    }

}
