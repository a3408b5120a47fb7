/*
 * Mutable, non-Parcelable holder for billing and auto-debit details, each null by default, plus a
 * separate emptyBilling flag.
 */
package ar.com.zalvafen.galnorix.view.model

import ar.com.zalvafen.galnorix.api.model.AutoDebitPaymentDetail
import ar.com.zalvafen.galnorix.api.model.Billing

data class BillingData(
		var billing: Billing? = null,
		var autoDebit: AutoDebitPaymentDetail? = null,
		var emptyBilling: Boolean = false
)
