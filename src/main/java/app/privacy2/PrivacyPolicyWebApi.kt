/*
 * Retrofit endpoints for the standard and opt-in privacy policy documents. Both return the same
 * wrapped PrivacyPolicy body inside the raw HTTP response.
 */
package app.privacy2

import ar.com.zalvafen.galnorix.api.model.GalnorixResponse
import ar.com.zalvafen.galnorix.api.model.PrivacyPolicy
import retrofit2.Response
import retrofit2.http.GET

/**
 * Interface for accessing privacy policy web content.
 */
interface PrivacyPolicyWebApi {
    
    @GET("terminos/politica")
    suspend fun getPrivacyPolicy(): Response<GalnorixResponse<PrivacyPolicy>>

    @GET("cms-ecosystem/optin-privacy-politics")
    suspend fun getOptInPrivacyPolicy(): Response<GalnorixResponse<PrivacyPolicy>>
}
