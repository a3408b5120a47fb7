/*
 * Immutable state for a security check result; every field has a default, so calling the
 * constructor with no arguments gives an unverified state with empty lists and both flags false.
 */
package ar.com.zalvafen.galnorix.view.model

import ar.com.zalvafen.galnorix.api.model.SecurityOperation
import ar.com.zalvafen.galnorix.api.model.VerifiedDevice

data class SecurityCheckResultUIModel(
        val isVerified: Boolean = false,
        val deviceList: List<VerifiedDevice> = listOf(),
        val pendingTransactionList: List<SecurityOperation> = listOf(),
        val historicalTransactionList: List<SecurityOperation> = listOf(),
        val isFromApprovedButton: Boolean = false,
        val isSuccessCallbackTransaction: Boolean = false
)
