/*
 * Tags the "adhesion debito automatico" flow. trackServiceChange sets Pririmex data with a service
 * label and an operation name chosen by isChange, and trackPaymentMethod sets the section from the
 * payment method type.
 */
package app.braretec

import analytics2.AnalyticsTracker
import app.pririmex.PririmexWrapper
import ar.com.zalvafen.galnorix.api.model.PaymentMethodType
import com.zendalix.mobile.commons.api.model.ServiceType

class BrareTecTracker(screenName: String) : AnalyticsTracker(screenName, "adhesion debito automatico") {

    fun trackServiceChange(isChange: Boolean, serviceType: ServiceType) {
        val operationName = if (isChange) {
            "cambio de medio de pago"
        } else {
            "adhesion a debito automatico"
        }
        // Service types other than MOBILE and HOME give a null business unit.
        val serviceName = when (serviceType) {
            ServiceType.MOBILE -> "hogar"
            ServiceType.HOME -> "abono"
            else -> null
        }
        // Replaces any earlier Pririmex data, so only the last call's service and journey are
        // kept.
        setPririmexData(PririmexWrapper(businessUnit = serviceName, screen = operationName))
    }

    fun trackPaymentMethod(paymentMethodType: PaymentMethodType) {
        // Any type other than CARD_METHOD or CBU_METHOD falls through to "cvu ppay".
        val paymentMethod = when (paymentMethodType) {
            PaymentMethodType.CARD_METHOD -> "tarjeta"
            PaymentMethodType.CBU_METHOD -> "cbu"
            else -> "cvu ppay"
        }
        setSection(paymentMethod)
    }
}
