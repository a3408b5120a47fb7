/*
 * Runs the network and reCAPTCHA steps of mobile registration, reporting every result through
 * callbacks instead of return values. otpRecaptchaAction obtains a reCAPTCHA token under the
 * key_recovery action. callOTPService sends a line number, a token and a country code, and on
 * success passes a token check to its listener. savePassService posts the new password together
 * with the token check and the SMS code held in a UserRegistry. Both network calls build their own
 * Retrofit service against configuration.otpUri, with one-minute timeouts and the headers from
 * getOTPHeader.
 */
package ar.com.zalvafen.login.models

import ar.com.zalvafen.login.configuration.Configuration
import ar.com.zalvafen.login.entities.ApiResponse
import ar.com.zalvafen.login.entities.AuthToken
import ar.com.zalvafen.login.entities.LoginLib
import ar.com.zalvafen.login.interfaces.KeychangeServiceListener
import ar.com.zalvafen.login.interfaces.KeychangeServicesRetrofit
import ar.com.zalvafen.login.interfaces.OTPCallServiceListener
import ar.com.zalvafen.login.interfaces.OTPServiceRetrofit
import ar.com.zalvafen.login.interfaces.RecaptchaCallback
import ar.com.zalvafen.login.interfaces.RecaptchaClientErrorInterface
import ar.com.zalvafen.login.view.model.UserRegistry
import com.google.android.recaptcha.RecaptchaAction
import com.google.gson.JsonObject
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RegistryMobileModel(
    private val configuration: Configuration
) {

    /**
     * This method is public. callOTPService passes the country code already lowercased, so "AR" is
     * sent as "ar".
     */
    fun getOTPBody(
        incomingUserName: String,
        tokenReCaptcha: String,
        countryCode: String
    ): JsonObject {
        val body = JsonObject().apply {
            addProperty("line_number", incomingUserName)
            addProperty("token_recaptcha", tokenReCaptcha)
            addProperty("country_code", countryCode)
        }
        return body
    }

    /**
     * The field names match the password-change body in KeychangePassModel, but the values are
     * taken from UserRegistry rather than a Bundle.
     */
    private fun getKeychangeBody(
        userRegistry: UserRegistry,
    ): JsonObject {
        val body = JsonObject().apply {
            addProperty("line_number", userRegistry.userName)
            addProperty("new_password", userRegistry.newPass)
            addProperty("token_check", userRegistry.tokenCheck)
            addProperty("code", userRegistry.smsCode)
        }
        return body
    }

    /**
     * The same two headers are sent on both the OTP request and the password save.
     */
    fun getOTPHeader(): Map<String, String> = HashMap<String, String>().apply {
        put("X-Source-Name", "ANDROID")
        put("app-id", "APP_ID_PLACEHOLDER")
    }

    private fun getOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(1, TimeUnit.MINUTES)
        .readTimeout(1, TimeUnit.MINUTES)
        .build()

    /**
     * The function returns as soon as the call is enqueued, not when the response arrives, so
     * callers learn the result only through incomingListener.
     */
    suspend fun callOTPService(
        incomingUser: String,
        incomingAccessToken: String,
        countryCode : String,
        incomingListener: OTPCallServiceListener
    ) {
        val retrofit = Retrofit.Builder()
            .baseUrl(configuration.otpUri)
            .client(getOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(OTPServiceRetrofit::class.java)

        withContext(Dispatchers.IO) {
            retrofit.getOTPCode(
                getOTPBody(
                    incomingUser,
                    incomingAccessToken,
                    countryCode.lowercase()
                ), getOTPHeader()
            )
                .enqueue(object : Callback<ApiResponse<AuthToken>> {

                    override fun onResponse(
                        call: Call<ApiResponse<AuthToken>>,
                        response: Response<ApiResponse<AuthToken>>
                    ) {
                        if (response.isSuccessful) {
                            when (response.code()) {
                                200 -> {
                                    // When data or its tokenCheck is null, the let chain yields
                                    // null and the elvis reports onErrorResponse(200) instead of
                                    // success.
                                    response.body()?.data?.let {
                                        it.tokenCheck?.let { tokenCheck ->
                                            incomingListener.onSucessResponse(
                                                tokenCheck
                                            )
                                        }
                                    } ?: incomingListener.onErrorResponse(response.code())
                                }
                                // 209 carries a business error in the body
                                209 -> {
                                    // 998 is used when the body or its error code is missing, so
                                    // this listener always receives a non-null business code.
                                    incomingListener.onBusinessErrorResponse(
                                        response.body()?.error?.code ?: 998
                                    )
                                }
                                else -> {
                                    // Other 2xx statuses, such as 204, are reported as plain
                                    // errors carrying that status.
                                    incomingListener.onErrorResponse(response.code())
                                }
                            }
                        } else {
                            incomingListener.onErrorResponse(response.code())
                        }
                    }

                    override fun onFailure(call: Call<ApiResponse<AuthToken>>, t: Throwable) {
                        // Transport failures have no HTTP status, so they are reported as 500 and
                        // the throwable is dropped.
                        incomingListener.onErrorResponse(500)
                    }

                });
        }
    }

    fun otpRecaptchaAction(
        clientError: RecaptchaClientErrorInterface,
        callback: RecaptchaCallback
    ) {
        // The client may be null. In that case the safe-call chain yields null, and run reports
        // onEmptyClientFailure. When the client exists, addOnFailureListener returns a Task, so
        // run is skipped.
        val client = LoginLib.getRecaptchaClient(clientError)
        // The token arrives later through onSuccessAction, or the exception through
        // onFailureAction. This method itself returns nothing.
        client?.executeTask(RecaptchaAction.custom("key_recovery"))?.addOnSuccessListener { token ->
            callback.onSuccessAction(token)
        }
            ?.addOnFailureListener { exception ->
                callback.onFailureAction(exception)
            } ?: run {
            callback.onEmptyClientFailure()
        }
    }

    suspend fun savePassService(
        userRegistry: UserRegistry,
        incomingListener: KeychangeServiceListener
    ) {
        val retrofit = Retrofit.Builder()
            .baseUrl(configuration.otpUri)
            .client(getOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(KeychangeServicesRetrofit::class.java)
        // The body is built from UserRegistry before the switch to the IO dispatcher. Its null
        // fields are sent as JSON nulls.
        val body = getKeychangeBody(
            userRegistry
        )
        withContext(Dispatchers.IO) {
            retrofit.saveNewPassword(
                body,
                getOTPHeader()
            ).enqueue(object : Callback<ApiResponse<Any>> {

                override fun onResponse(
                    call: Call<ApiResponse<Any>>,
                    response: Response<ApiResponse<Any>>
                ) {
                    // The status mapping matches KeychangePassModel: 200 is success, 209 passes
                    // the body's error code, which may be null, and any other status is passed as
                    // is.
                    if (response.isSuccessful) {
                        when (response.code()) {
                            200 -> {
                                incomingListener.onSuccesKeychange()
                            }
                            // 209 carries a business error in the body
                            209 -> {
                                incomingListener.onErrorKeychange(
                                    response.body()?.error?.code,
                                    response.message()
                                )
                            }
                            else -> {
                                incomingListener.onErrorKeychange(response.code(), response.message())
                            }
                        }
                    } else {
                        incomingListener.onErrorKeychange(response.code(), response.message())
                    }
                }

                override fun onFailure(call: Call<ApiResponse<Any>>, t: Throwable) {
                    // A null code signals a transport failure. This path does no analytics
                    // tracking, unlike KeychangePassModel.
                    incomingListener.onErrorKeychange(null, t.message)
                }

            });
        }
    }

}
