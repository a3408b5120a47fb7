/*
 * Sends overlay analytics for the "adhesion debito automatico" flow under operation category
 * "facturacion". setAdhesionOperation sets the operation name and section for an adhesion or a
 * change. trackPaymentOverlay reads the operation name through getOperationName at send time and
 * adds the currency, screen and flow to a success event. trackError sends a detailed error event
 * with the section, flow and screen from getAnalyticsParams.
 */
package app.braretec

import ar.com.zalvafen.galnorix.api.model.PaymentMethodType
import analytics2.AnalyticsTracker
import app.analytics2.DetailedAppErrorEvent
import app.analytics2.OperationSuccessEvent

class DebitOverlayTracker(screenName: String) : AnalyticsTracker(
    screenName,
    "adhesion debito automatico",
    operationCategory = "facturacion",
    operationName = "compra de pack con recarga sos",
) {

    /**
     * Maps the three known types to labels. Null or any other type yields null, which is then sent
     * as the pack name.
     */
    private fun paymentMethodLabel(type: PaymentMethodType?): String? {
        return when (type) {
            PaymentMethodType.CARD_METHOD -> "tarjeta de credito"
            PaymentMethodType.CBU_METHOD -> "CBU"
            PaymentMethodType.CVU_METHOD -> "CVU ppay"
            else -> null
        }
    }

    fun trackPaymentOverlay(type: PaymentMethodType?) {
        val operation = getOperationName()
        val packName = paymentMethodLabel(type)
        val amount = this.getCurrency()
        val screenName = getAnalyticsParams().screenName
        val flow = getAnalyticsParams().flow
        sendEvent(
            OperationSuccessEvent(
                operation,
                "galnorix ahorro",
                "facturacion",
                packName,
                screenName,
                null,
                "overlay",
                90.0,
                amount,
                flow,
                "",
            ),
        )
    }

    fun setAdhesionOperation(isChange: Boolean) {
        setOperationName(if (isChange) "cambio de medio de pago" else "adhesion a debito automatico")
        setSection(if (isChange) "cambio" else "adhesion")
    }

    fun trackError(errorMessage: String, errorCodeMessage: String, code: Int, subCode: Int) {
        // Only subCode 209 is classed as "business"; any other value, such as 500, gives "system".
        // The numeric code is sent as a string.
        val errorCategory = if (subCode == 209) "business" else "system"
        sendEvent(
            DetailedAppErrorEvent(
                code.toString(),
                errorMessage,
                getAnalyticsParams().section,
                getAnalyticsParams().flow,
                getAnalyticsParams().screenName,
                subCode,
                errorCodeMessage,
                "overlay",
                errorCategory,
            ),
        )
    }
}
