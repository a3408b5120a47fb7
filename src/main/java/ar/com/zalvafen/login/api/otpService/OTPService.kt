/*
 * Sends OTP password-recovery requests through Retrofit. Each public method builds a request body
 * from its arguments and attaches the same two fixed headers. It then sends the request through
 * the OTPServiceApi proxy on the IO dispatcher. The response goes to parse(), and any exception
 * thrown while building, sending or parsing is caught and passed to getApiError, so both methods
 * return an ApiResponse instead of throwing. The proxy is built once per instance from
 * LoginConfig.baseUrl and the inherited okHttpClient.
 */
package ar.com.zalvafen.login.api.otpService

import ar.com.zalvafen.login.api.ApiResponse
import ar.com.zalvafen.login.api.BaseLoginService
import ar.com.zalvafen.login.api.model.OTPBodyModel
import ar.com.zalvafen.login.api.model.OTPNewPasswordBodyModel
import ar.com.zalvafen.login.configuration.LoginConfig
import ar.com.zalvafen.login.entities.AuthToken
import ar.com.zalvafen.login.extensions.parse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.HashMap

class OTPService : BaseLoginService(), IOTPService {

    /**
     * This runs during construction, so LoginConfig.baseUrl must be assigned before an OTPService
     * is created, or reading the unset lateinit throws here.
     */
    private val api = Retrofit.Builder()
        .baseUrl(LoginConfig.baseUrl)
        .client(okHttpClient)
        .addConverterFactory(MoshiConverterFactory.create())
        .build()
        .create(OTPServiceApi::class.java)

    private fun getNewPasswordBody(
        userName: String,
        newPassword: String,
        tokenCheck: String,
        otpCode: String
    ): OTPNewPasswordBodyModel {
        return OTPNewPasswordBodyModel(userName, newPassword, tokenCheck, otpCode)
    }

    private fun getOTPBody(userName: String, tokenReCaptcha: String, countryCode: String): OTPBodyModel {
        // The country code is lowercased before sending, so "AR" becomes "ar".
        return OTPBodyModel(userName, tokenReCaptcha, countryCode.lowercase())
    }

    private fun getOTPHeader(): Map<String, String> {
        val map = HashMap<String, String>()
        map["X-Source-Name"] = "ANDROID"
        map["X-App-Id"] = "YOUR_APP_ID"
        return map
    }

    override suspend fun getOTPCode(
        userName: String,
        tokenReCaptcha: String,
        countryCode: String
    ): ApiResponse<AuthToken> = withContext(Dispatchers.IO) {
        try {
            val model = getOTPBody(userName, tokenReCaptcha, countryCode)
            val map = getOTPHeader()
            api.getOTPCode(model, map).parse()
        } catch (e: Exception) {
            getApiError(e)
        }
    }


    override suspend fun saveNewPassword(
        userName: String,
        newPassword: String,
        tokenCheck: String,
        otpCode: String
    ): ApiResponse<Any> = withContext(Dispatchers.IO) {
        try {
            val model = getNewPasswordBody(userName, newPassword, tokenCheck, otpCode)
            val map = getOTPHeader()
            api.saveNewPassword(model, map).parse()
        } catch (e: Exception) {
            getApiError(e)
        }

    }
}
