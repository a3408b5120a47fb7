/*
 * ApiResult-returning contract over the auto-debit endpoints. Unlike the Retrofit setAutoDebit,
 * this setAutoDebit takes only accountId and CardData and has no cardId parameter.
 */
package ar.com.zalvafen.galnorix.api.service.autodebit

import ar.com.zalvafen.galnorix.api.model.AutoDebitConfirm
import ar.com.zalvafen.galnorix.api.model.AutoDebitDetail
import ar.com.zalvafen.galnorix.api.model.CardData
import ar.com.zalvafen.galnorix.api.model.CreditCard
import ar.com.zalvafen.galnorix.api.service.ApiResult

interface AutoDebitApi {
    suspend fun setAutoDebit(accountId: String, card: CardData): ApiResult<AutoDebitConfirm>
    suspend fun getAutoDebitDetail(accountId: String): ApiResult<AutoDebitDetail>
    suspend fun addAutoDebit(accountId: String, card: CreditCard): ApiResult<AutoDebitConfirm>
}
