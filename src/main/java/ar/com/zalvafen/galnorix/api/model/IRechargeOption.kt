/*
 * Contract for recharge choices: an id, credit and bonus amounts, and an optional duration.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.Money

interface IRechargeOption : Parcelable {

    val id: String

    val creditAmount: Money

    val creditExtra: Money

    val duration: Duration?
}
