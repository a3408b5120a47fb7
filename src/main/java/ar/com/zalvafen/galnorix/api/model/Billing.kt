/*
 * Describes billing data for JSON: a required cycle start date, a list of invoices and an
 * outstanding credit amount, plus a nullable credit text and an optional positive amount that
 * defaults to null.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ar.com.zalvafen.galnorix.api.model.Money

import java.util.Date

@JsonClass(
    generateAdapter = true
)
data class Billing(

    @Json(name = "bill_cycle_start")
    val billCycleStart: Date,

    @Json(name = "outstanding_credit_with_unit")
    val outstandingCreditWithUnit: String?,

    @Json(name = "positive_amount")
    val positiveAmount: Money? = null,

    @Json(name = "invoices")
    val invoices: List<Invoice>,

    @Json(name = "outstanding_credit")
    val outstandingCredit: Money,
)
