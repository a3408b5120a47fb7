/*
 * Implements RechargeDataSource over RechargeApi. Most methods forward the call and hand back the
 * ApiResponse2 unchanged. fetchCardRechargeOptionsUpg instead converts the response into a
 * ModelResponse: a successful CardRechargeData becomes CardRechargeContent through the private
 * toContent extension, and the error, empty and network-failure cases are carried across field by
 * field.
 */
package app.payment5

import ar.com.zalvafen.galnorix.api.model.CardRechargeData
import ar.com.zalvafen.galnorix.api.model.RechargeCardData
import ar.com.zalvafen.galnorix.api.model.RechargeRequest
import ar.com.zalvafen.galnorix.api.model.RechargeResponse
import ar.com.zalvafen.galnorix.api.model.RechargeTaxResponse
import ar.com.zalvafen.galnorix.api.model.RtdRechargeOption
import ar.com.zalvafen.galnorix.api.model.SavedCard
import ar.com.zalvafen.galnorix.view.model.AmountContent
import ar.com.zalvafen.galnorix.view.model.CardRechargeContent
import app.api.response.ApiEmpty
import app.api.response.ApiError
import app.api.response.ApiResponse2
import app.api.response.NetworkErrorResponse
import app.api.response.SuccessResponse
import app.model.response.ApiErrorModelResponse
import app.model.response.EmptyModelResponse
import app.model.response.ErrorModelResponse
import app.model.response.ModelResponse
import app.model.response.SuccessModelResponse
import app.recharge5.RechargeApi

class CardRechargeModel(private val rechargeService: RechargeApi) :
    RechargeDataSource {
    override suspend fun getSavedCards(lineId: String): ApiResponse2<List<SavedCard>> {
        return rechargeService.getSavedCards(lineId)
    }

    override suspend fun fetchCardRechargeOptionsUpg(
        lineId: String,
        cardId: String
    ): ModelResponse<CardRechargeContent> {
        // This when is used as an expression with no else branch, so it compiles only while these
        // four cases cover every ApiResponse2 subtype. Adding a subtype forces a new branch here.
        return when (val result = rechargeService.getCardRechargeOptions(lineId, cardId)) {
            is SuccessResponse -> SuccessModelResponse(result.body.toContent())
            is ApiError -> ApiErrorModelResponse(result.error)
            is ApiEmpty -> EmptyModelResponse(result.message)
            is NetworkErrorResponse -> ErrorModelResponse(result.errorCode, result.errorMessage)
        }
    }
    override suspend fun getCardRechargeData(
        lineId: String,
        cardId: String,
        optionId: String
    ): ApiResponse2<CardRechargeData> {
        // Calls the same service method name as fetchCardRechargeOptionsUpg, with optionId as a
        // third argument. It returns the raw ApiResponse2 rather than a ModelResponse.
        return rechargeService.getCardRechargeOptions(lineId, cardId, optionId)
    }

    override suspend fun getRtdRechargeOption(
        lineId: String,
        cardId: String,
        optionId: String
    ): ApiResponse2<RtdRechargeOption> {
        return rechargeService.getRtdRechargeOption(lineId, cardId, optionId)
    }

    override suspend fun recharge(
        lineId: String,
        data: RechargeCardData
    ): ApiResponse2<RechargeResponse> {
        return rechargeService.postCardRecharge(lineId, data)
    }

    override suspend fun getRechargeTax(
        lineId: String,
        data: RechargeRequest
    ): ApiResponse2<RechargeTaxResponse> {
        return rechargeService.postRechargeTax(lineId, data)
    }

    /**
     * Fills CardRechargeContent by position. The debit amount is set only when wallet.hasDebit is
     * true, otherwise it is null, while the credit amount is always wrapped. For example, with
     * hasDebit false the third argument is null, yet the raw wallet.debitSOS is still passed last.
     */
    private fun CardRechargeData.toContent() = CardRechargeContent(
        bestRechargeOptions,
        rechargeOptions,
        if (wallet.hasDebit) AmountContent(wallet.debitSOS.formatted) else null,
        AmountContent(wallet.credit.formatted),
        wallet.debitSOS,
    )
}
