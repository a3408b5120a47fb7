/*
 * Tracks unsubscribing from automatic debit. startFlow must run first: it fills the lateinit data
 * with the screen name, flow and "overlay" layer, and it stores the origin. trackUnsubscribe and
 * trackError both read data, so calling either one before startFlow throws
 * UninitializedPropertyAccessException. Both events are built from this stored data, not from the
 * tracker's own parameters.
 */
package app.braretec

import ar.com.zalvafen.galnorix.api.model.PaymentMethodType
import analytics2.AnalyticsTracker
import app.analytics2.DetailedAppErrorEvent
import app.analytics2.OperationSuccessEvent
import app.analytics4.InteractorData

class DebitUnsubscribeTracker(screenName: String) : AnalyticsTracker(screenName) {
    /**
     * Falls back to "baja" when the base class returns no section.
     */
    override fun getSection(): String = super.getSection() ?: "baja"
    private var origin: String? = null
    private lateinit var data: InteractorData

    /**
     * Only card and CBU get labels; null and every other type yield a null pack name.
     */
    fun paymentMethodLabel(type: PaymentMethodType?): String? {
        return when (type) {
            PaymentMethodType.CARD_METHOD -> "tarjeta de credito"
            PaymentMethodType.CBU_METHOD -> "CBU"
            else -> null
        }
    }

    fun trackUnsubscribe(type: PaymentMethodType?) {
        val operationName = "baja de adhesion a debito automatico"
        val packName = paymentMethodLabel(type)
        val amount = getCurrency()
        val screenName = data.screenName
        val layer = data.layer
        val flow = data.flow
        sendEvent(
            OperationSuccessEvent(
                operationName,
                "galnorix ahorro",
                "facturacion",
                packName,
                screenName,
                null,
                layer,
                90.0,
                amount,
                flow,
                "",
            ),
        )
    }

    fun startFlow(
        screenName: String,
        origin: String?,
    ) {
        data = InteractorData(
            screenName = screenName,
            flow = "adhesion debito automatico",
            layer = "overlay",
        )
        this.origin = origin
    }

    fun trackError(errorMessage: String, errorCodeMessage: String, code: Int, subCode: Int) {
        // Only subCode 209 counts as "business"; any other value, such as 500, gives "system". The
        // origin from startFlow is sent where a section would go.
        val errorCategory = if (subCode == 209) "business" else "system"
        sendEvent(
            DetailedAppErrorEvent(
                code.toString(),
                errorMessage,
                origin,
                data.flow,
                data.screenName,
                subCode,
                errorCodeMessage,
                data.layer,
                errorCategory,
            ),
        )
    }
}
