/*
 * Sets out the prepaid recharge operations as suspend calls, each returning ApiResponse2 instead
 * of throwing. Most calls take a line and a category. Some take the line as lineNumberWithoutWA,
 * and the caller must pass the form each parameter names. The SOS-related calls differ in their
 * results: some return lists, such as options and packs, and others one object, such as admission,
 * a single pack or recharge data.
 */
package app.recharge5

import ar.com.zalvafen.galnorix.api.model.CardRechargeData
import ar.com.zalvafen.galnorix.api.model.PpayRedirectionResponse
import ar.com.zalvafen.galnorix.api.model.RechargeCardData
import ar.com.zalvafen.galnorix.api.model.RechargeDetail
import ar.com.zalvafen.galnorix.api.model.RechargeHistory
import ar.com.zalvafen.galnorix.api.model.RechargeOptionData
import ar.com.zalvafen.galnorix.api.model.RechargeRequest
import ar.com.zalvafen.galnorix.api.model.RechargeResponse
import ar.com.zalvafen.galnorix.api.model.RechargeSOSResponse
import ar.com.zalvafen.galnorix.api.model.RechargeTaxResponse
import ar.com.zalvafen.galnorix.api.model.RtdRechargeOption
import ar.com.zalvafen.galnorix.api.model.SOSRecharge
import ar.com.zalvafen.galnorix.api.model.SavedCard
import ar.com.zalvafen.galnorix.api.model.SosAdmitted
import ar.com.zalvafen.galnorix.api.model.SosOptionData
import ar.com.zalvafen.galnorix.api.model.SosPack
import app.api.response.ApiResponse2

interface RechargeApi {

    suspend fun getRechargeOption(line: String, category: String): ApiResponse2<RechargeOptionData>

    suspend fun getSosOptions(line: String, category: String): ApiResponse2<List<SosOptionData>>

    /**
     * Unlike the plain recharge option call, this one also needs an accountNumber.
     */
    suspend fun getRtdRechargeOption(line: String, category: String, accountNumber: String): ApiResponse2<RtdRechargeOption>

    suspend fun getRechargeSos(line: String, category: String): ApiResponse2<RechargeSOSResponse>

    /**
     * Needs both the line, in its lineNumberWithoutWA form, and a pack id.
     */
    suspend fun getRechargeDetail(lineNumberWithoutWA: String, packId: String): ApiResponse2<RechargeDetail>

    /**
     * Sends a RechargeRequest and returns a RechargeTaxResponse, whereas postCardRecharge sends
     * card data and returns a RechargeResponse.
     */
    suspend fun postRechargeTax(lineNumber: String, rechargeRequest: RechargeRequest): ApiResponse2<RechargeTaxResponse>

    suspend fun postCardRecharge(lineNumber: String, rechargeRequest: RechargeCardData): ApiResponse2<RechargeResponse>

    suspend fun getSavedCards(lineNumber: String): ApiResponse2<List<SavedCard>>

    /**
     * creditCardId defaults to null, so callers may leave it out; Kotlin overrides inherit this
     * default and cannot declare their own.
     */
    suspend fun getCardRechargeOptions(line: String, category: String, creditCardId: String? = null): ApiResponse2<CardRechargeData>

    suspend fun getSosRecharge(lineNumber: String): ApiResponse2<SOSRecharge>

    /**
     * Takes a productLineId as well as the line.
     */
    suspend fun getRechargeHistory(line: String, productLineId: String): ApiResponse2<RechargeHistory>

    suspend fun getSosAdmitted(lineNumberWithoutWA: String): ApiResponse2<SosAdmitted>

    suspend fun getSosPacks(lineNumberWithoutWA: String): ApiResponse2<List<SosPack>>

    /**
     * Returns one pack picked by idPack, while getSosPacks returns every pack for the line.
     */
    suspend fun getSosPack(lineNumberWithoutWA: String, idPack: String): ApiResponse2<SosPack>

    suspend fun getPpayRedirection(lineNumber: String, category: String): ApiResponse2<PpayRedirectionResponse>

}
