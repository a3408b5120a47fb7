/*
 * Declares suspend operations for prepaid packs, each keyed by a line number and returning an
 * ApiResponse2. The offer, option and main fetches all share the PacksPrepaid type, while the list
 * fetch returns PacksPrepaidList.
 */
package api.packs

import ar.com.zalvafen.galnorix.api.model.PackDetailPrepaid
import ar.com.zalvafen.galnorix.api.model.PacksPrepaid
import ar.com.zalvafen.galnorix.api.model.PacksPrepaidList
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack

import app.api.response.ApiResponse2

interface PrepaidPacksApi {
    suspend fun fetchPrepaidPacks(
        lineNumber: String
    ): ApiResponse2<PacksPrepaid>

    suspend fun fetchPrepaidPacksList(
        lineNumber: String
    ): ApiResponse2<PacksPrepaidList>

    /**
     * The purchase result uses the same ResponseBuyPack type as fixed-price activation.
     */
    suspend fun buyPrepaidPack(
        lineNumber: String,
        packId: String
    ): ApiResponse2<ResponseBuyPack>

    suspend fun fetchPrepaidPackOffers(
        lineNumber: String
    ): ApiResponse2<PacksPrepaid>

    /**
     * The isRtd flag selects a variant of the detail lookup.
     */
    suspend fun getPackDetailPrepaid(
        lineNumber: String,
        packId: String,
        isRtd: Boolean
    ): ApiResponse2<PackDetailPrepaid>

    suspend fun fetchPrepaidPackOptions(
        lineNumber: String
    ): ApiResponse2<PacksPrepaid>
}
