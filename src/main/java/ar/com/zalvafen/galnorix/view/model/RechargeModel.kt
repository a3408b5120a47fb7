/*
 * Bundles a recharge's id, line number and recharge id as immutable strings.
 */
package ar.com.zalvafen.galnorix.view.model

data class RechargeModel(val id: String,
                         val lineNumber: String,
                         val rechargeId: String)
