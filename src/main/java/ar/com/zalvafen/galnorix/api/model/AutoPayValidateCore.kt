package ar.com.zalvafen.galnorix.api.model

/**
 * Arma la solicitud de validación con los tipos MARKET y STATUS_LINE.
 */
fun fillAutoPayValidateRequest(): AutoPayValidateRequest {
    // The list order here is the order the types are sent in.
    return AutoPayValidateRequest(listOf(AutoPayValidateType.MARKET, AutoPayValidateType.STATUS_LINE))
}
