/*
 * Holds the data the payment success screen renders. Every field has a default, so an empty
 * instance can be built.
 */
package app.mercadopago

import com.zendalix.mobile.commons.api.model.ServiceType
import java.math.BigDecimal

data class PaymentPreference(
    val serviceId: String = "",
    val alias: String = "",
    val serviceType: ServiceType = ServiceType.MOBILE,
    val paymentState: PaymentState = PaymentState.PENDING_BALANCE,
    val amountToPay: BigDecimal = BigDecimal(0),
    val originalDebt: BigDecimal = BigDecimal(0),
    val flow: String = "",
)
