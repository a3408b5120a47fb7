/*
 * Basic billing summary for the view layer: amount, debt flag, due date, period and last invoice,
 * built directly or copied from the API model.
 */
package ar.com.zalvafen.galnorix.view.model

import ar.com.zalvafen.galnorix.api.model.HomeBasicBillingApiModel
import com.zendalix.mobile.commons.api.model.Money
import java.sql.Timestamp
import java.util.Date

data class HomeBasicBilling(
    val amount: Money,
    val hasDebt: Boolean,
    val expirationDate: Date,
    val periodName: String,
    val periodNumber: String,
    val lastInvoice: String,
    val timestamp: Long = Timestamp(System.currentTimeMillis()).time
) {

    /**
     * Copies the six API fields in declaration order; timestamp is not passed, so it defaults to
     * the creation time in epoch milliseconds.
     */
    constructor(basicBilling: HomeBasicBillingApiModel) : this(
        basicBilling.amount,
        basicBilling.hasDebt,
        basicBilling.expirationDate,
        basicBilling.periodName,
        basicBilling.periodNumber,
        basicBilling.lastInvoice
    )
}
