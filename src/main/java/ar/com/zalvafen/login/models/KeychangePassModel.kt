/*
 * Sends a password change for a line number and reports the outcome to a KeychangeServiceListener.
 * savePassService reads the user name, new key, token check and SMS code from the Bundle, packs
 * them into a JSON body with two fixed headers, and posts it through a Retrofit service it builds
 * on each call. The asynchronous reply is mapped to the listener: HTTP 200 reports success, and
 * every other outcome reports an error with a code and a message. Transport failures are also
 * passed to error analytics.
 */
package ar.com.zalvafen.login.models

import android.content.Context
import android.os.Bundle
import ar.com.zalvafen.login.analytics.iteractors.errors.ErrorsModelsAnalyticsIteractor
import ar.com.zalvafen.login.configuration.Configuration
import ar.com.zalvafen.login.entities.ApiResponse
import ar.com.zalvafen.login.interfaces.KeychangeLineNumberPassInterface
import ar.com.zalvafen.login.interfaces.KeychangePassInterface
import ar.com.zalvafen.login.interfaces.KeychangeServiceListener
import ar.com.zalvafen.login.interfaces.KeychangeServicesRetrofit
import com.google.gson.JsonObject
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class KeychangePassModel : KeychangeLineNumberPassInterface.Model, KeychangePassInterface.Model {

    /**
     * Any Bundle value may be null, and Gson's addProperty writes a null String as a JSON null, so
     * the field is still sent.
     */
    private fun getKeychangeBody(
        incomingLineNumber: String?,
        incomingNewPass: String?,
        incomingTokenCheck: String?,
        incomingSmsCode: String?
    ): JsonObject {
        val body = JsonObject().apply {
            addProperty("line_number", incomingLineNumber)
            addProperty("new_password", incomingNewPass)
            addProperty("token_check", incomingTokenCheck)
            addProperty("code", incomingSmsCode)
        }
        return body
    }

    /**
     * A new client is built for every request. Only the connect and read timeouts are raised to
     * one minute; the other timeouts keep OkHttp's defaults.
     */
    private fun getOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(1, TimeUnit.MINUTES)
        .readTimeout(1, TimeUnit.MINUTES)
        .build()

    private fun getHeaderNewPass(): Map<String, String> = HashMap<String, String>().apply {
        put("X-Source-Name", "ANDROID")
        put("app-id", "APP_ID_PLACEHOLDER")
    }

    override fun savePassService(
        context: Context,
        incomingBundle: Bundle,
        incomingListener: KeychangeServiceListener
    ) {

        // The base URL comes from configuration.otpUri. Retrofit's build throws if that URL does
        // not end in '/'.
        val configuration = Configuration.getInstance(context)
        val retrofit = Retrofit.Builder()
            .baseUrl(configuration.otpUri)
            .client(getOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(KeychangeServicesRetrofit::class.java)

        // The Bundle key "userName" supplies the line_number field, "newKey" supplies
        // new_password, "tokenCheck" supplies token_check and "code" supplies code.
        retrofit.saveNewPassword(
            getKeychangeBody(
                incomingBundle.getString("userName"),
                incomingBundle.getString("newKey"),
                incomingBundle.getString("tokenCheck"),
                incomingBundle.getString("code")
            ),
            getHeaderNewPass()
        ).enqueue(object : Callback<ApiResponse<Any>> {

            override fun onResponse(
                call: Call<ApiResponse<Any>>,
                response: Response<ApiResponse<Any>>
            ) {
                // isSuccessful is true only for statuses 200 to 299, so the when sees only 2xx
                // codes. For example, a 201 falls to the else branch and is reported as an error
                // with code 201.
                if (response.isSuccessful) {
                    when (response.code()) {
                        200 -> {
                            incomingListener.onSuccesKeychange()
                        }
                        // 209 carries a business error in the body
                        209 -> {
                            // The code is null when the body or its error object is missing, and
                            // the listener receives that null.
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
                    // Non-2xx statuses are reported as they arrive; for example, a 404 becomes
                    // onErrorKeychange(404, message).
                    incomingListener.onErrorKeychange(response.code(), response.message())
                }
            }

            override fun onFailure(call: Call<ApiResponse<Any>>, t: Throwable) {
                // No HTTP status exists here, so the listener receives a null code, and analytics
                // records the throwable with 0 as its code.
                incomingListener.onErrorKeychange(null, t.message)
                ErrorsModelsAnalyticsIteractor.trackErrorKeyChange(context, t, 0, t.message)
            }

        });

    }


}
