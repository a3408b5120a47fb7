/*
 * Posts login error records to the logger URI from Configuration and keeps every record whose post
 * throws an IOException in one SharedPreferences string under MESSAGGE, each record followed by
 * the REGEX separator. send handles a single record and queues it on failure. senderAll splits the
 * queue, retries each record and writes back only the ones that fail again. Both do nothing when
 * the logger URI is null or empty.
 */
package ar.com.zalvafen.login.analytics.logger

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import ar.com.zalvafen.login.analytics.logger.entities.ErrorLogin
import ar.com.zalvafen.login.configuration.Configuration
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import pg.e_2
import vl.F_2
import wl.a_2

object SenderAnalytics {
    val REGEX = "________"
    val MESSAGGE = "MESSAGGE_1"
    val LOGIN = "LOGIN"

    /**
     * This is a getter, so every read builds a new client; send and senderAll each read it once
     * per call.
     */
    private val okHttpClient: OkHttpClient
        get() = OkHttpClient.Builder()
                .e(1, TimeUnit.MINUTES)
                .M(1, TimeUnit.MINUTES)
                .b()

    fun send(context: Context, configuration: Configuration, sharedPreferences: SharedPreferences, json: ErrorLogin) {

        // With no logger URI the record is dropped: it is neither posted nor queued.
        if (!configuration.getLoggerUri().isNullOrEmpty()) {
            val baseUrl = configuration.getLoggerUri()
            try {
                F_2.b_2()
                        .b(baseUrl!!)
                        .f(okHttpClient)
                        .a(a_2.f())
                        .d()
                        .b(LogglyService::class.java)
                        .post(json)
                        .e()
            } catch (E: IOException) {
                val gson = e_2()
                val message = sharedPreferences.getString(MESSAGGE, "")?:""
                val convert = gson.s(json)
                val editor = sharedPreferences.edit()
                // The record is appended to the existing string, so records queued earlier stay
                // ahead of this one and senderAll retries them in order.
                editor.putString(MESSAGGE, message + convert + REGEX)
                editor.apply()
            }
        }
    }

    fun senderAll(context: Context, configuration: Configuration, sharePreference: SharedPreferences) {
        val baseUrl = configuration.getLoggerUri()
        if (baseUrl != null && baseUrl != "") {
            val messagges = sharePreference.getString(MESSAGGE, null)?:""

            val test = F_2.b_2()
                    .b(baseUrl)
                    .f(okHttpClient)
                    .a(a_2.f())
                    .d()
                    .b(LogglyService::class.java)

            // dropLastWhile removes the empty piece after the final separator, so A+REGEX+B+REGEX
            // gives [A, B]. An empty queue gives no records, and the rewrite below stores an empty
            // string.
            val messages = messagges.split(REGEX.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

            val gson = e_2()

            val failed = mutableListOf<String>()

            messages.forEach {
                try {
                    test.post(gson.h(it, ErrorLogin::class.java)).e()
                } catch (E: IOException) {
                    // Only an IOException keeps a record. Any other Throwable is swallowed, and
                    // that record is left out of the rewrite.
                    failed.add(it)
                } catch (E: Throwable) {
                }
            }
            // The queue is replaced by the failed records only, each followed by the separator.
            val editor = sharePreference.edit()
            editor.putString(MESSAGGE, TextUtils.join("", failed.map { it + REGEX }))
            editor.apply()
        }
    }

}
