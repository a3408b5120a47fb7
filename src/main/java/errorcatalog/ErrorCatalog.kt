package errorcatalog

import app.error.TransactionalErrorModel
import app.res.StringResourceIds

/** The error screen's texts for an error named by its key; an unknown key gets the default eSIM error. */
fun errorFor(key: String): TransactionalErrorModel = when (key) {
    "WHATSAPP_QR_ERROR" -> TransactionalErrorModel(StringResourceIds.esim_error_title, errorDescription = StringResourceIds.esim_whatsapp_message,
        errorResponse = null, showSubtitle = false, flow = "esim", section = null)
    else -> TransactionalErrorModel(StringResourceIds.esim_error_default_title, errorDescription = StringResourceIds.esim_error_default_message,
        errorResponse = null, showSubtitle = false, flow = "esim", section = null)
}
