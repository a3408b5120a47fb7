package ar.com.zalvafen.login.analytics.iteractors.recaptcha

import android.content.Context
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsIteractor

/**
 * Interactor que administra los eventos de AppFlow al ejecutar el servicio de captcha
 */
class RecaptchaStartAnalyticsInteractor: BaseAnalyticsIteractor() {

    /** Metodo que se ejecuta cuando no se pudo obtener el cliente reCaptcha. */
    fun onReCaptchaClientError(context: Context, exception: Exception) {

        // The same code is sent as both error code and HTTP code; when the exception has no
        // message, the status text falls back to the code text.
        traceError(
            context,
            exception,
            99005,
            "No se pudo obtener el cliente reCaptcha",
            99005,
            exception.message ?: "No se pudo obtener el cliente reCaptcha",
            "initial set up",
            "login",
            "Ingresar a Portal Ejemplo"
        )
    }
}
