/*
 * Wraps three lazily created Retrofit interfaces behind suspend functions that share one private
 * call helper. Each public method maps its arguments onto one endpoint. call runs the request on
 * the IO dispatcher, converts the response with toApiResult and sends any thrown exception to the
 * base service's handleException. Besides the plan and alsalor calls, the Veraz identity-question
 * endpoints are served the same way.
 */
package api

import app.zalvoza.AlsalorApi
import ar.com.zalvafen.galnorix.api.model.AlsalorStatus
import ar.com.zalvafen.galnorix.api.model.AlsalorVerazQuestionsResponse
import ar.com.zalvafen.galnorix.api.model.AlsalorVerazRequest
import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.PlanCaplanAvailable
import ar.com.zalvafen.galnorix.api.model.PlanCaplanAvailableDetail
import ar.com.zalvafen.galnorix.api.model.PlanCaplanRequestChange
import ar.com.zalvafen.galnorix.api.model.PlanChangeResponse
import ar.com.zalvafen.galnorix.api.model.PlanRequestChange
import ar.com.zalvafen.galnorix.api.service.ApiResult
import ar.com.zalvafen.galnorix.api.service.BaseService
import ar.com.zalvafen.galnorix.api.service.toApiResult
import com.zendalix.mobile.core.connectivity.RetrofitFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The calls of the caplan plan-change screens: the plans a line can move to and a plan's detail
 * (plan/v1), the line's alsalor status and the change request (alsalor). Each runs on the IO
 * dispatcher and comes back as an ApiResult; a thrown exception becomes a ServiceFailure.
 */
class UpsellingApi : BaseService() {

    /**
     * Each client is created by RetrofitFactory only on its first use, so each of the three is
     * built at most once per UpsellingApi instance.
     */
    private val plans by lazy { RetrofitFactory.create(PlanEndpoints::class.java) }
    private val alsalor by lazy { RetrofitFactory.create(AlsalorApi::class.java) }
    private val veraz by lazy { RetrofitFactory.create(VerazEndpoints::class.java) }

    /**
     * planCode is sent as the customer_id query parameter of the available-plans request, not as
     * plan_code.
     */
    suspend fun getAvailablePlans(lineNumber: String, planCode: String): ApiResult<List<PlanCaplanAvailable>> =
        call { plans.getAvailablePlans(lineNumber, planCode) }

    suspend fun getPlanDetail(lineNumber: String, planCode: String?): ApiResult<PlanCaplanAvailableDetail> =
        call { plans.getPlanDetail(lineNumber, planCode) }

    suspend fun getAlsalorStatus(lineNumber: String): ApiResult<AlsalorStatus> =
        call { alsalor.getAlsalorStatus(lineNumber) }

    suspend fun changePlan(lineNumber: String, request: PlanCaplanRequestChange): ApiResult<PlanChangeResponse> =
        call {
            // The screen's request is copied field by field into a PlanRequestChange body. Its own
            // lineNumber goes into the body, while the lineNumber argument is passed separately as
            // the first parameter.
            alsalor.changePlan(
                lineNumber,
                PlanRequestChange(request.name, request.surname, request.lineNumber, request.selectedPlan)
            )
        }

    suspend fun getVerazQuestions(documentType: String, documentNumber: String): ApiResult<AlsalorVerazQuestionsResponse> =
        call { veraz.getQuestions(documentType, documentNumber) }

    suspend fun validateVeraz(lineNumber: String, request: AlsalorVerazRequest): ApiResult<Any> =
        call { veraz.validate(lineNumber, request) }

    /**
     * The request lambda runs inside withContext, so both the network call and toApiResult run on
     * the IO dispatcher, and the caller resumes with the finished ApiResult.
     */
    private suspend fun <T> call(request: suspend () -> Response<GalnorixResponse<T>>): ApiResult<T> =
        withContext(Dispatchers.IO) {
            try {
                request().toApiResult()
            } catch (e: Exception) {
                handleException(e)
            }
        }

    interface PlanEndpoints {
        @GET("plan/v1/{line_number}/available")
        suspend fun getAvailablePlans(
            @Path("line_number") lineNumber: String,
            @Query("customer_id") planCode: String
        ): Response<GalnorixResponse<List<PlanCaplanAvailable>>>

        @GET("plan/v1/{line_number}/available/detail")
        suspend fun getPlanDetail(
            @Path("line_number") lineNumber: String,
            @Query("plan_code") planCode: String?
        ): Response<GalnorixResponse<PlanCaplanAvailableDetail>>
    }

    /** The identity questions asked before a plan change, and the check of their answers. */
    interface VerazEndpoints {
        @GET("alsalor/v5/veraz/questions")
        suspend fun getQuestions(
            @Query("document_type") documentType: String,
            @Query("document_number") documentNumber: String
        ): Response<GalnorixResponse<AlsalorVerazQuestionsResponse>>

        /**
         * The answers travel as the JSON body, and the line goes in the path; the response content
         * is untyped (Any).
         */
        @POST("alsalor/v5/veraz/{line_number}/validate")
        suspend fun validate(
            @Path("line_number") lineNumber: String,
            @Body request: AlsalorVerazRequest
        ): Response<GalnorixResponse<Any>>
    }
}
