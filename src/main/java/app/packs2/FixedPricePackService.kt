/*
 * Declares the fixed-price pack operations: listing, detail lookups, a direct buy, and a purchase
 * whose status is checked afterward. Every result is wrapped in ApiResponse2.
 */
package app.packs2

import ar.com.zalvafen.galnorix.api.model.FixedPricePackDetail
import ar.com.zalvafen.galnorix.api.model.PackFixedPriceDetails
import ar.com.zalvafen.galnorix.api.model.ZenvaDorRequestModel
import ar.com.zalvafen.galnorix.api.model.ZenvaDorResponse
import ar.com.zalvafen.galnorix.api.model.ZenvaDorStatusResponse
import ar.com.zalvafen.galnorix.api.model.PacksFixedPrice
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack
import app.api.response.ApiResponse2 as ApiResponse

interface FixedPricePackService {
    /**
     * The null defaults live on the interface. Kotlin overrides cannot redeclare them, so calls
     * through this type with only serviceId get null for both ids.
     */
    suspend fun getFixedPricePackDetails(
        serviceId: String,
        packId: String? = null,
        planId: String? = null
    ): ApiResponse<PackFixedPriceDetails>

    suspend fun getFixedPricePacks(serviceId: String): ApiResponse<PacksFixedPrice>

    suspend fun buyPack(serviceId: String, packId: String): ApiResponse<ResponseBuyPack>

    /**
     * Unlike getFixedPricePackDetails, packId is required here, and simple selects the response
     * form.
     */
    suspend fun getFixedPricePackDetail(
        serviceId: String,
        packId: String,
        simple: Boolean
    ): ApiResponse<FixedPricePackDetail>

    /**
     * purchasePack starts a purchase and getZenvaDorStatus checks it, so both need the same
     * serviceId and packId.
     */
    suspend fun purchasePack(
        serviceId: String,
        packId: String,
        model: ZenvaDorRequestModel
    ): ApiResponse<ZenvaDorResponse>

    /**
     * Poll this after purchasePack to follow the purchase.
     */
    suspend fun getZenvaDorStatus(
        serviceId: String,
        packId: String
    ): ApiResponse<ZenvaDorStatusResponse>
}
