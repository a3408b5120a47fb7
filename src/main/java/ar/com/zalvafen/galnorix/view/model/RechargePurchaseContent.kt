/*
 * Carries an optional recharge response and transaction id, both defaulting to null.
 */
package ar.com.zalvafen.galnorix.view.model

import ar.com.zalvafen.galnorix.api.model.RechargeResponse

data class RechargePurchaseContent(
  val rechargeResponse: RechargeResponse? = null,
  val transactionId: String? = null)
