/*
 * Holds the phone, TV and internet service details, any of which may be null, along with a
 * creation time in epoch milliseconds.
 */
package ar.com.zalvafen.galnorix.view.model

import ar.com.zalvafen.galnorix.api.model.HomeBalanceApiModel
import ar.com.zalvafen.galnorix.api.model.ServiceDetails
import java.sql.Timestamp

data class HomeBalance(
    val phone: ServiceDetails?,
    val tv: ServiceDetails?,
    val internet: ServiceDetails?,
    val timestamp: Long = Timestamp(System.currentTimeMillis()).time
) {
    /**
     * Builds the view model from the API model by copying its three services, so the timestamp
     * takes its default of the current time.
     */
    constructor(balance: HomeBalanceApiModel) : this(
        balance.phone,
        balance.tv,
        balance.internet
    )
}
