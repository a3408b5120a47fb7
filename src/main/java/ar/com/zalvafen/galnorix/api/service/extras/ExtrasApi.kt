/*
 * Retrofit endpoints for one line's extras and benefits, all under extras/v1/{lineNumber}. They
 * list the extras, read one extra by planId in three views (detail, details and payment methods),
 * buy an extra or activate a benefit by articleId, and read benefits by a type value.
 */
package ar.com.zalvafen.galnorix.api.service.extras

import ar.com.zalvafen.galnorix.api.model.ExtraDetail
import ar.com.zalvafen.galnorix.api.model.ExtraDetails
import ar.com.zalvafen.galnorix.api.model.ExtraDetailsGigaBenefit
import ar.com.zalvafen.galnorix.api.model.ExtraPaymentOptionData
import ar.com.zalvafen.galnorix.api.model.Extras
import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.ResponseBuyPack
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ExtrasApi {

    /**
     * getGigaBenefit and activateBenefit both send a type query value along with the line.
     */
    @GET("extras/v1/{lineNumber}/benefits")
    suspend fun getGigaBenefit(
        @Path("lineNumber") line: String,
        @Query("type") type: String
    ): Response<GalnorixResponse<ExtraDetailsGigaBenefit>>

    /**
     * getExtraDetail and getExtraDetails hit different paths, the plan itself and its /details
     * subpath, and decode to different models, ExtraDetail and ExtraDetails.
     */
    @GET("extras/v1/{lineNumber}/extras/{planId}")
    suspend fun getExtraDetail(
        @Path("lineNumber") line: String,
        @Path("planId") planId: String
    ): Response<GalnorixResponse<ExtraDetail?>>

    @GET("extras/v1/{lineNumber}/extras")
    suspend fun fetchExtras(@Path("lineNumber") line: String): Response<GalnorixResponse<Extras?>>

    /**
     * buyExtra and activateBenefit are POSTs with no body. Everything they send is in the path,
     * plus the type query for activateBenefit.
     */
    @POST("extras/v1/{lineNumber}/extras/{articleId}/buy")
    suspend fun buyExtra(
        @Path("lineNumber") line: String,
        @Path("articleId") articleId: String
    ): Response<GalnorixResponse<ResponseBuyPack?>>

    @POST("extras/v1/{lineNumber}/benefits/{articleId}/activate")
    suspend fun activateBenefit(
        @Path("lineNumber") line: String,
        @Path("articleId") articleId: String,
        @Query("type") type: String
    ): Response<GalnorixResponse<ResponseBuyPack?>>

    /**
     * Like getGigaBenefit, this call declares a non-null payload, while the other extras calls
     * allow null data.
     */
    @GET("extras/v1/{lineNumber}/extras/{planId}/payment-methods")
    suspend fun getPaymentOptions(
        @Path("lineNumber") line: String,
        @Path("planId") planId: String
    ): Response<GalnorixResponse<ExtraPaymentOptionData>>

    @GET("extras/v1/{lineNumber}/extras/{planId}/details")
    suspend fun getExtraDetails(
        @Path("lineNumber") line: String,
        @Path("planId") planId: String
    ): Response<GalnorixResponse<ExtraDetails?>>
}
