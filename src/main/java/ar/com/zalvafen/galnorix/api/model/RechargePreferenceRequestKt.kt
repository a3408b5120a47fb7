@file:JvmName("RechargePreferenceRequestKt")

package ar.com.zalvafen.galnorix.api.model

import java.math.BigDecimal

/**
 * Creates a [RechargePreferenceRequest] object from the given values
 *
 * @param lineNumber The line number to recharge
 * @param amount The amount to recharge
 *
 * @return A [RechargePreferenceRequest] object from the given values
 */
fun getPreferenceRequest(lineNumber: String, amount: BigDecimal): RechargePreferenceRequest {
    // No validation is done; the line number and amount are passed through unchanged.
    return RechargePreferenceRequest(lineNumber, amount)
}
