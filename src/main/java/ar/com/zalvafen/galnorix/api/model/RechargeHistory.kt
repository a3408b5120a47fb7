/*
 * Groups the recharge history response: month options, past recharges and a wallet, plus a date
 * range. Note that lastDate comes from "end_date" and firstDate comes from "start_date".
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
public data class RechargeHistory(

    @Json(name = "month_options")
    public val months: List<MonthOptions>,

    @Json(name = "recharges")
    public val recharges: List<HistoricalRecharge>,

    @Json(name = "wallet")
    public val wallet: RechargeWallet,

    @Json(name = "end_date")
    public val lastDate: Date,

    @Json(name = "start_date")
    public val firstDate: Date
)
