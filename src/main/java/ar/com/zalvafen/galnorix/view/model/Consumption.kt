/*
 * Pairs an optional bill and top-up with the epoch-millisecond time at which the object was built.
 */
package ar.com.zalvafen.galnorix.view.model

import ar.com.zalvafen.galnorix.api.model.Bill
import ar.com.zalvafen.galnorix.api.model.ConsumptionApiModel
import ar.com.zalvafen.galnorix.api.model.TopUp

import java.sql.Timestamp

data class Consumption(
    val bill: Bill?,
    val topUp: TopUp?,
    val timestamp: Long? = Timestamp(System.currentTimeMillis()).time
) {
    /**
     * Copies bill and top-up; the timestamp defaults to now.
     */
    constructor(c: ConsumptionApiModel) : this(c.bill, c.topUp)
}
