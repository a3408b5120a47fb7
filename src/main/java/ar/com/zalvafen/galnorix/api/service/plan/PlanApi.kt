/*
 * Retrofit plan endpoints keyed by a line_number path segment. They cover the current plan's
 * summary, detail and LDI, the plans the line can move to and one of them in detail, and a POST
 * that requests a change to an offering and price.
 */
package ar.com.zalvafen.galnorix.api.service.plan

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.LDI
import ar.com.zalvafen.galnorix.api.model.Plan
import ar.com.zalvafen.galnorix.api.model.PlanAvailable
import ar.com.zalvafen.galnorix.api.model.PlanAvailableDetail
import ar.com.zalvafen.galnorix.api.model.PlanDetail
import ar.com.zalvafen.galnorix.api.model.PlanRequestChange
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PlanApi {

    @GET("plan/v1/{line_number}/available")
    suspend fun getPossibleDestinationPlans(
        @Path("line_number") lineNumber: String,
        @Query("customer_id") customerId: String
    ): Response<GalnorixResponse<List<PlanAvailable>>>

    /**
     * The argument named customerId fills line_number. getPlanDetailByLineNumber and getLdi also
     * put customerBillAccountId and customerId into that segment.
     */
    @GET("plan/v1/{line_number}")
    suspend fun getPlanSummaryByLineNumber(@Path("line_number") customerId: String): Response<GalnorixResponse<Plan>>

    /**
     * The line goes in the path as msisdn and the account goes in the account_id query, while
     * getPossibleDestinationPlans uses a customer_id query instead.
     */
    @GET("plan/v1/{line_number}/available/detail")
    suspend fun getAlsalorPlanDetail(
        @Path("line_number") msisdn: String,
        @Query("account_id") accountId: String
    ): Response<GalnorixResponse<PlanAvailableDetail>>

    @GET("plan/v1/{line_number}/detail")
    suspend fun getPlanDetailByLineNumber(@Path("line_number") customerBillAccountId: String): Response<GalnorixResponse<PlanDetail>>

    @GET("plan/v1/{line_number}/ldi")
    suspend fun getLdi(@Path("line_number") customerId: String): Response<GalnorixResponse<LDI>>

    /**
     * offering_id and price_id both go in the path and the PlanRequestChange goes in the body. The
     * answer is left untyped as Any.
     */
    @POST("plan/v1/{line_number}/change/{offering_id}/{price_id}")
    suspend fun requestPlanChange(
        @Path("line_number") lineNumber: String,
        @Path("offering_id") offeringId: String,
        @Path("price_id") priceId: String,
        @Body planRequestChange: PlanRequestChange
    ): Response<GalnorixResponse<Any>>
}
