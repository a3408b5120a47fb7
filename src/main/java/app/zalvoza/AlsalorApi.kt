/*
 * Declares the Retrofit endpoints for one line's status, one-shot banner, current plan and plan
 * list, plus status confirmation, plan change and one-shot accept or reject. Each suspend call
 * returns Retrofit's raw Response around a GalnorixResponse envelope, so the caller reads the HTTP
 * status and unwraps the body. Every call puts the line number into the URL path.
 */
package app.zalvoza

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.Plan
import ar.com.zalvafen.galnorix.api.model.PlanChangeResponse
import ar.com.zalvafen.galnorix.api.model.PlanRequestChange
import ar.com.zalvafen.galnorix.api.model.AlsalorPlanResponse
import ar.com.zalvafen.galnorix.api.model.AlsalorStatus
import ar.com.zalvafen.galnorix.view.model.BannerOneShotModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AlsalorApi {

    @GET("alsalor/v5/status/{lineNumber}")
    suspend fun getAlsalorStatus(@Path("lineNumber") lineNumber: String):
            Response<GalnorixResponse<AlsalorStatus>>

    @GET("alsalor/v6/oneshot/{lineNumber}")
    suspend fun getBannerOneShot(@Path("lineNumber") lineNumber: String):
            Response<GalnorixResponse<BannerOneShotModel>>

    @GET("plan/v1/{line_number}")
    suspend fun getPlan(@Path("line_number") lineNumber: String):
            Response<GalnorixResponse<Plan>>

    @GET("alsalor/v6/plans/{lineNumber}")
    suspend fun getAlsalorPlans(@Path("lineNumber") lineNumber: String):
            Response<GalnorixResponse<AlsalorPlanResponse>>


    /**
     * newMarket is sent as a query string, giving a URL like
     * alsalor/v5/status/{line}/confirm?newMarket=value, and the reply has the same AlsalorStatus
     * shape as getAlsalorStatus.
     */
    @GET("alsalor/v5/status/{lineNumber}/confirm")
    suspend fun confirmAlsalorStatus(
        @Path("lineNumber") lineNumber: String, @Query("newMarket")
        newMarket: String
    ): Response<GalnorixResponse<AlsalorStatus>>

    /** Post Methods */
    @POST("alsalor/v6/plan/{lineNumber}")
    suspend fun changePlan(
        @Path("lineNumber") lineNumber: String,
        @Body request: PlanRequestChange,
    ): Response<GalnorixResponse<PlanChangeResponse>>

    /**
     * Accept and reject send no body, and the payload type is Any, so only the envelope and the
     * HTTP status carry a typed result.
     */
    @POST("alsalor/v6/oneshot/{lineNumber}/accept")
    suspend fun acceptOneShot(@Path("lineNumber") lineNumber: String)
            : Response<GalnorixResponse<Any>>

    @POST("alsalor/v6/oneshot/{lineNumber}/reject")
    suspend fun rejectOneShot(@Path("lineNumber") lineNumber: String)
            : Response<GalnorixResponse<Any>>
}
