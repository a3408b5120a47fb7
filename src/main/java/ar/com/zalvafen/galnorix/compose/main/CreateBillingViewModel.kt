/*
 * Factory that builds a new BillingViewModel from the activity's data tracker and a BillingConfig
 * built from the payment_config string, the same resource CreatePaymentViewModel reads.
 */
package ar.com.zalvafen.galnorix.compose.main

import kotlin.jvm.functions.Function0
import res.AppStrings
import screenconfig.BillingConfig
import serviceviewmodels.BillingViewModel

class CreateBillingViewModel(
    private val activity: MainActivity
) : Function0<BillingViewModel> {
    override fun invoke(): BillingViewModel = BillingViewModel(
        activity.getDataTrackerOf(),
        BillingConfig(activity.getString(AppStrings.payment_config))
    )
}
