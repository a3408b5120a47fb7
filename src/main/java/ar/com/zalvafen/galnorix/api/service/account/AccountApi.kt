/*
 * Retrofit description of the account endpoints. Each suspend call returns the raw Retrofit
 * Response wrapping a GalnorixResponse, which callers can turn into an ApiResult through
 * toApiResult.
 */
package ar.com.zalvafen.galnorix.api.service.account

import ar.com.zalvafen.galnorix.api.model.Avatar
import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.LineStatus
import ar.com.zalvafen.galnorix.api.model.PostLoginApiModel
import ar.com.zalvafen.galnorix.api.model.UpdateUserInfoResponse
import ar.com.zalvafen.galnorix.api.model.UserInfo
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AccountApi {

    @POST("account/v1/login")
    suspend fun login(@Header("Authorization") token: String): Response<GalnorixResponse<PostLoginApiModel>>

    @PUT("account/v1/user-info")
    suspend fun updateUserInfo(
        @Header("Authorization") token: String,
        @Body body: UserInfo
    ): Response<GalnorixResponse<UpdateUserInfoResponse>>

    /**
     * Unlike login and updateUserInfo, this call authenticates with an x-api-key header instead of
     * Authorization. It also sends the caller's Accept-Language.
     */
    @GET("account/v1/avatars")
    suspend fun getAvatars(
        @Header("x-api-key") apiKey: String,
        @Header("Accept-Language") acceptLanguage: String
    ): Response<GalnorixResponse<List<Avatar>>>

    /**
     * The parameter named token fills the line_number path segment, and no Authorization header is
     * sent.
     */
    @GET("account/v1/lines/{line_number}/status")
    suspend fun getLineStatus(@Path("line_number") token: String): Response<GalnorixResponse<List<LineStatus>>>
}
