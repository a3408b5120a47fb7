/*
 * Holds the auto-debit screen state: a payment detail that is empty by default and an optional
 * banner.
 */
package app.autodebit.events

import ar.com.zalvafen.galnorix.api.model.AutoDebitPaymentDetail
import ar.com.zalvafen.galnorix.api.model.BannerItem

data class AutoDebitScreenUIState(
    val autoDebitData: AutoDebitPaymentDetail = AutoDebitPaymentDetail(),
    val bannerItem:BannerItem? = null
)
