/*
 * A view-side snapshot of a balance response that takes the API fields straight across and records
 * the moment it was built.
 */
package ar.com.zalvafen.galnorix.view.model

import ar.com.zalvafen.galnorix.api.model.BalanceApiModel
import ar.com.zalvafen.galnorix.api.model.Internet
import ar.com.zalvafen.galnorix.api.model.Minute
import ar.com.zalvafen.galnorix.api.model.Parameter
import ar.com.zalvafen.galnorix.api.model.SmsBalance
import ar.com.zalvafen.galnorix.api.model.Wallet

import java.sql.Timestamp

data class Balance(
    val internet : Internet,
    val minute : Minute?,
    val ott : List<String>?,
    val sms : SmsBalance,
    val wallet : Wallet,
    val isRoaming : Boolean,
    val hasDebt: Boolean,
    val parameter: Parameter,
    val timestamp : Long = Timestamp(System.currentTimeMillis()).time
    ) {
        /**
         * Passes the API fields across in declaration order, with parameters going to parameter,
         * and leaves timestamp to its default so each instance records its own creation time.
         */
        constructor(balance: BalanceApiModel) : this(
             balance.internet,
             balance.minute,
             balance.ott,
             balance.sms,
             balance.wallet,
             balance.isRoaming,
             balance.hasDebt,
             balance.parameters
        )
    }
