/*
 * Factory that builds a new PaymentViewModel from the activity's event logger and a PaymentConfig
 * over the payment_config string, which the billing factory also reads.
 */
package ar.com.zalvafen.galnorix.compose.main

import kotlin.jvm.functions.Function0
import res.AppStrings
import screenconfig.PaymentConfig
import serviceviewmodels.PaymentViewModel

class CreatePaymentViewModel(
    private val activity: MainActivity
) : Function0<PaymentViewModel> {
    override fun invoke(): PaymentViewModel = PaymentViewModel(
        activity.getEventLoggerOf(),
        PaymentConfig(activity.getString(AppStrings.payment_config))
    )
}
