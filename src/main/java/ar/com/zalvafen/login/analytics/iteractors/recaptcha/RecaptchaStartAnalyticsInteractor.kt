package ar.com.zalvafen.login.analytics.iteractors.recaptcha

import android.content.Context
import ar.com.zalvafen.login.analytics.iteractors.BaseAnalyticsIteractor

/**
 * Interactor que administra los eventos de AppFlow al ejecutar el servicio de captcha
 */
class RecaptchaStartAnalyticsInteractor: BaseAnalyticsIteractor() {

    /** Metodo que se ejecuta cuando no se pudo obtener el cliente reCaptcha. */
    fun onReCaptchaClientError(context: Context, exception: Exception) {

        // The same code is sent as both code and statusCodeOperSrvc; when the exception has no
        // message, the status text falls back to the code text.
        traceError(
            context = context,
            ex = exception,
            code = 99005,
            codeText = "No se pudo obtener el cliente reCaptcha",
            statusCodeOperSrvc = 99005,
            statusText = exception.message ?: "No se pudo obtener el cliente reCaptcha",
            stepName = "initial set up",
            category = "login",
            operationTag = "Ingresar a Portal Ejemplo"
        )
    }
}
