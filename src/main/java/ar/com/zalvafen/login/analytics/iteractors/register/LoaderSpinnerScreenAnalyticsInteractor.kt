package ar.com.zalvafen.login.analytics.iteractors.register

import android.content.Context
import ar.com.zalvafen.login.analytics.Utils
import ar.com.zalvafen.login.analytics.events.ScreenViewRegistryEvent
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsIteractor

/**
 * Interactor que administra los eventos de AppFlow al ejecutar el servicio de captcha
 */
class LoaderSpinnerScreenAnalyticsInteractor(
    val screenName: String,
    val contextAccountId: String?
): BaseAnalyticsIteractor() {

    /**
     * Reports the spinner as a detailed page in the registry section; contextAccountId may be
     * null.
     */
    fun trackLoaderSpinnerScreen() {
        Utils.sendEvent(
            ScreenViewRegistryEvent (
                screenName = screenName,
                flow = "registro",
                layer =  "detailed page",
                contextAccountId = contextAccountId
            )
        )
    }

    /** Metodo que se ejecuta cuando no se pudo obtener el cliente reCaptcha. */
    fun onReCaptchaClientError(context: Context, exception: Exception) {

        // Same payload as the reCaptcha start error except the step is "OTP", which tells the two
        // failure points apart.
        traceError(
            context,
            exception,
            99005,
            "No se pudo obtener el cliente reCaptcha",
            99005,
            exception.message ?: "No se pudo obtener el cliente reCaptcha",
            "OTP",
            "login",
            "Ingresar a Portal Ejemplo"
        )
    }
}
