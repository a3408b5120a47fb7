/*
 * Requests a one-time code by SMS for a line number and turns the HTTP result into listener
 * callbacks. callOTPService builds a Retrofit client against the configured OTP base URL and posts
 * the JSON body with fixed headers. It then reports success, business errors or HTTP errors
 * asynchronously through OTPCallServiceListener, and sends some failures to analytics.
 * otpRecaptchaAction separately runs the custom key_recovery reCAPTCHA action.
 * callOTPWithForgeRock only forwards its arguments to a shared SoftLoginActivityModel.
 */
package ar.com.zalvafen.login.models

import android.content.Context

import ar.com.zalvafen.login.analytics.iteractors.errors.ErrorsModelsAnalyticsIteractor
import ar.com.zalvafen.login.configuration.Configuration
import ar.com.zalvafen.login.entities.ApiResponse
import ar.com.zalvafen.login.entities.AuthToken
import ar.com.zalvafen.login.entities.LoginLib
import ar.com.zalvafen.login.interfaces.ForgeRockCallOTPInterface
import ar.com.zalvafen.login.interfaces.OTPCallServiceListener
import ar.com.zalvafen.login.interfaces.OTPServiceRetrofit
import ar.com.zalvafen.login.interfaces.RecaptchaCallback
import ar.com.zalvafen.login.interfaces.RecaptchaClientErrorInterface
import ar.com.zalvafen.login.interfaces.UserOTPActivityInterface

import com.google.android.recaptcha.RecaptchaAction

import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import com.google.gson.JsonObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

import retrofit2.converter.gson.GsonConverterFactory

class UserOTPActivityModel : UserOTPActivityInterface.Model {

    /**
     * Used only to delegate callOTPWithForgeRock; one instance lives as long as this model.
     */
    private val commonModel = SoftLoginActivityModel()

    /**
     * The JSON body is filled with the line number, the reCAPTCHA token and the country code under these
     * keys.
     */
    private fun getOTPBody(incomingUserName: String, tokenReCaptcha:String, countryCode:String?):JsonObject{
        val body = JsonObject()
        body.addProperty("line_number", incomingUserName)
        body.addProperty("token_recaptcha", tokenReCaptcha)
        // Gson stores a null countryCode as JSON null instead of leaving the key out.
        body.addProperty("country_code",  countryCode)
        return body
    }

    /**
     * The same two constant headers are sent with every OTP request.
     */
    private fun getOTPHeader():Map<String,String>{
        val header: MutableMap<String,String> = HashMap()
        header["X-Source-Name"] = "ANDROID"
        header["app-id"] = "oidc-android-ag"
        return header
    }

    /**
     * Connect and read timeouts are one minute each; every other OkHttp setting keeps its default.
     */
    private fun getOkHttpClient(): OkHttpClient {
        val httpClient = OkHttpClient.Builder()
        httpClient
            .connectTimeout(1, TimeUnit.MINUTES)
            .readTimeout(1, TimeUnit.MINUTES)

        return httpClient.build()
    }

    override fun callOTPService(
        context: Context,
        incomingUser: String,
        incomingAccessToken: String,
        countryCode: String,
        incomingListener: OTPCallServiceListener
    ) {
        val otpAPI: OTPServiceRetrofit
        // A new Retrofit and OkHttp client are built on every call. Retrofit rejects a base URL
        // that does not end in a slash.
        val retrofit = Retrofit.Builder()
            .baseUrl(Configuration.getInstance(context).otpUri)
            .client(
                getOkHttpClient()
            )
            .addConverterFactory( GsonConverterFactory.create())
            .build()
        otpAPI = retrofit.create(OTPServiceRetrofit::class.java)
        val call: Call<ApiResponse<AuthToken>> = otpAPI.getOTPCode(
            getOTPBody(
                incomingUser, incomingAccessToken, countryCode.lowercase(
                    Locale.ROOT
                )
            ), getOTPHeader())

        call.enqueue(object : Callback<ApiResponse<AuthToken>> {

            // A transport failure has no HTTP status, so it is reported as 500 and tracked with
            // code 0 and the exception.
            override fun onFailure(call: Call<ApiResponse<AuthToken>>, t: Throwable) {
                incomingListener.onErrorResponse(500)
                ErrorsModelsAnalyticsIteractor.trackErrorSendSMS(context, t, 0, t.message)
            }

            override fun onResponse(call: Call<ApiResponse<AuthToken>>, response: Response<ApiResponse<AuthToken>>) {
                // isSuccessful covers every 2xx code, so codes such as 201 or 204 fall to the else
                // branch below. These 2xx error paths are not sent to analytics.
                if (response.isSuccessful) {
                    when (response.code()) {
                        200 -> {
                            val data = response.body()?.data
                            data?.let {
                                // Only tokenCheck reaches the listener. A 200 with no body or no
                                // data is reported as error code 200.
                                incomingListener.onSucessResponse(data.tokenCheck)
                            } ?: run {
                                incomingListener.onErrorResponse(response.code())
                            }
                        }
                        // 209 carries a business error in the body; 998 when it is missing
                        209 -> {
                            incomingListener.onBusinessErrorResponse(response.body()?.error?.code ?: 998)
                        }
                        else -> {
                            incomingListener.onErrorResponse(response.code())
                        }
                    }
                } else{
                    // Any code outside 2xx is passed through unchanged and tracked with the HTTP
                    // status message.
                    incomingListener.onErrorResponse(response.code())
                    ErrorsModelsAnalyticsIteractor.trackErrorSendSMS(context, null, response.code(), response.message())
                }
            }

        })
    }

    override fun callOTPWithForgeRock(
        context: Context, userName: String, clientError: RecaptchaClientErrorInterface,
        incomingInterface: ForgeRockCallOTPInterface
    ) {
        commonModel.callOTPWithForgeRock(
            context,
            userName,
            clientError,
            incomingInterface
        )
    }

    override fun otpRecaptchaAction(
        clientError: RecaptchaClientErrorInterface,
        callback: RecaptchaCallback
    ) {
        // The elvis fires only when getRecaptchaClient returns null. Otherwise the token or the
        // exception reaches the callback later, when the task completes.
        LoginLib.getRecaptchaClient(clientError)
            ?.executeTask(RecaptchaAction.custom("key_recovery"))
            ?.addOnSuccessListener { token -> callback.onSuccessAction(token) }
            ?.addOnFailureListener { callback.onFailureAction(it) } ?: callback.onEmptyClientFailure()
    }
}
