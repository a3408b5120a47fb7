/*
 * Caches the current FRUser session's token data in one shared instance. getHeaderTokenData, which
 * blocks, and getTokenData, which suspends on Dispatchers.IO, both compare the session's idToken
 * with the cached one. They call saveData when the two differ or nothing is cached. saveData
 * starts a Worker and blocks on a CountDownLatch until the Worker has fetched user info and passed
 * it to saveTokenData, which replaces tokenData. Failures are tracked through
 * ErrorLoginTokenDataAnalyticsIteractor and surface as InvalidAuthTokenException,
 * AuthConnectionException or the original exception.
 */
package ar.com.zalvafen.login.entities

import android.content.Context
import ar.com.zalvafen.login.analytics.iteractors.errors.ErrorLoginTokenDataAnalyticsIteractor
import ar.com.zalvafen.login.exceptions.AuthConnectionException
import ar.com.zalvafen.login.exceptions.InvalidAuthTokenException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import org.forgerock.android.auth.AccessToken
import org.forgerock.android.auth.FRUser
import org.forgerock.android.auth.exception.AuthenticationRequiredException
import org.forgerock.android.auth.UserInfo
import org.json.JSONException
import org.json.JSONObject
import com.google.gson.Gson
import com.google.gson.JsonParseException
import kotlin.coroutines.CoroutineContext

class TokenDataUtils : CoroutineScope {
    /**
     * This is a getter, so each read yields a new SupervisorJob, and coroutines started in this
     * scope share no parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.IO

    /**
     * Written by saveTokenData on the Worker's IO thread and read after saveData's latch wait
     * returns. The latch countDown happens after the write, so the reader sees it. The getters set
     * it to null on most failures.
     */
    private var tokenData: TokenData? = null


    /**
     * Set only by getTokenDataUtils. Every tracking call reads it, so an instance built any other
     * way must have it set before an error occurs.
     */
    lateinit var context: Context

    companion object {
        private var shared: TokenDataUtils? = null
        private const val RELATED_DATA = "relatedData"
        private const val SUB = "sub"
        fun getTokenDataUtils(context: Context): TokenDataUtils {
            // An existing instance is returned as is, and the context passed on later calls is
            // ignored. The class lock is taken only while shared is null, and shared is not
            // checked again inside the lock.
            return shared
                    ?: synchronized(TokenDataUtils::class.java) {
                        val instance = TokenDataUtils()
                        shared = instance
                        shared.apply {
                            instance.context = context
                        }
                        instance
                    }
        }
    }

    @Suppress("LocalVariableName")
    private fun manageException(e: AuthenticationRequiredException, urlString: String? = null) {
        // Network causes are tracked with the cause itself and true. Any other cause is tracked
        // with the wrapping exception and false. Every branch passes 88101 and throws nothing, so
        // the caller decides what to rethrow.
        when (val cause = e.cause) {
            is UnknownHostException -> {
                ErrorLoginTokenDataAnalyticsIteractor.trackErrorTokenDataAuthenticationRequired(context, cause, 88101, urlString, true)
            }
            is SocketTimeoutException -> {
                ErrorLoginTokenDataAnalyticsIteractor.trackErrorTokenDataAuthenticationRequired(context, cause, 88101, urlString, true)
            }
            is SSLHandshakeException -> {
                ErrorLoginTokenDataAnalyticsIteractor.trackErrorTokenDataAuthenticationRequired(context, cause, 88101, urlString, true)
            }
            is ConnectException -> {
                ErrorLoginTokenDataAnalyticsIteractor.trackErrorTokenDataAuthenticationRequired(context, cause, 88101, urlString, true)
            }
            else -> {
                ErrorLoginTokenDataAnalyticsIteractor.trackErrorTokenDataAuthenticationRequired(context, e, 88101, urlString, false)
            }
        }
    }

    @Suppress("LocalVariableName")
    private fun parseUserInfo(rawData: JSONObject): UserData? {
        val strRelatedData: String
        val gson = Gson()
        var user: UserData? = null
        val rawDataClass: RawData?
        try {
            rawDataClass = gson.fromJson(rawData.toString(), RawData::class.java)

            strRelatedData = rawData.get(RELATED_DATA).toString()

            user = gson.fromJson(strRelatedData, UserData::class.java)

            user.sub = rawData.get(SUB).toString()
            if(rawDataClass.relatedData.isNullOrEmpty()){
                user.isNotFan = true
            }

        } catch (E: JSONException) {
            ErrorLoginTokenDataAnalyticsIteractor.trackErrorTokenDataParserUserInfo(context, E)
            user = null
        } catch (E: JsonParseException) {
            ErrorLoginTokenDataAnalyticsIteractor.trackErrorTokenDataParserUserInfo(context, E)
            user = null
        }

        return user

    }

    @Synchronized
    fun getHeaderTokenData(urlString: String?): TokenData {
        try {
            val currentUser = FRUser.getCurrentUser()
            // A missing user or access token is caught below, tracked, clears the cache and is
            // rethrown as a new InvalidAuthTokenException.
            val userInfo = currentUser?.accessToken ?: throw InvalidAuthTokenException()
            if (tokenData != null) {
                // saveData is called only when the session's idToken differs from the cached one.
                // Repeated calls in the same session return the cached data directly.
                if (userInfo.idToken != tokenData?.idToken) {
                    saveData()
                }
            } else {
                saveData()
            }
            // If the Worker failed, it counted the latch down without saving, so tokenData can
            // still be null here. That case becomes an InvalidAuthTokenException.
            return if (tokenData != null) {
                tokenData as TokenData
            } else {
                throw InvalidAuthTokenException()
            }
        } catch (e: InvalidAuthTokenException) {
            ErrorLoginTokenDataAnalyticsIteractor.trackErrorTokenDataNull(context, e)
            tokenData = null
            throw InvalidAuthTokenException()
        } catch (e: AuthenticationRequiredException) {
            // The cache is cleared first. Network causes are rethrown as is so the caller sees the
            // network error. Any other cause surfaces as InvalidAuthTokenException.
            tokenData = null
            when (val cause = e.cause) {
                is UnknownHostException -> {
                    ErrorLoginTokenDataAnalyticsIteractor.trackErrorTokenDataAuthenticationRequired(context, cause, 88101, urlString, true)
                    throw cause
                }
                is SocketTimeoutException -> {
                    ErrorLoginTokenDataAnalyticsIteractor.trackErrorTokenDataAuthenticationRequired(context, cause, 88101, urlString, true)
                    throw cause
                }
                is SSLHandshakeException -> {
                    ErrorLoginTokenDataAnalyticsIteractor.trackErrorTokenDataAuthenticationRequired(context, cause, 88101, urlString, true)
                    throw cause
                }
                is ConnectException -> {
                    ErrorLoginTokenDataAnalyticsIteractor.trackErrorTokenDataAuthenticationRequired(context, cause, 88101, urlString, true)
                    throw cause
                }
                else -> {
                    ErrorLoginTokenDataAnalyticsIteractor.trackErrorTokenDataAuthenticationRequired(context, e, 88101, urlString, false)
                    throw InvalidAuthTokenException()
                }
            }
        }
    }

    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun getTokenData(urlString: String? = null): TokenData = withContext(Dispatchers.IO) {
        return@withContext synchronized(this@TokenDataUtils) { try {
            // do/while(false) acts as a block that can be left early. A break for a missing user
            // or token and falling through with null data both reach the AuthConnectionException
            // below.
            do {
                val userInfo = FRUser.getCurrentUser()
                        ?.accessToken ?: break
                val currentTokenData = tokenData
                if (currentTokenData != null) {
                    if (userInfo.idToken != currentTokenData.idToken) {
                        // The id token is not the same. The user needs to be updated
                        saveData()
                    }
                } else {
                    saveData()
                }
                val data = tokenData
                if (data != null) {
                    // synchronized is inline, so this non-local return releases the lock on the
                    // way out.
                    return@withContext data
                }
            }while (false)
            tokenData = null
            throw AuthConnectionException(NullPointerException())
        } catch (e: NullPointerException) {
            // Any NullPointerException thrown in the block is tracked and mapped to
            // AuthConnectionException, the same result as a missing user.
            ErrorLoginTokenDataAnalyticsIteractor.trackErrorTokenDataNull(context, e)
            tokenData = null
            throw AuthConnectionException(NullPointerException())
        } catch (e: AuthenticationRequiredException) {
            // Unlike getHeaderTokenData, this path keeps the cached tokenData and rethrows the
            // original exception.
            manageException(e, urlString)
            throw e
        } }
    }

    /**
     * run only launches the Worker's coroutine and returns at once, so the waiting happens here.
     * The Worker counts down on success and failure alike. By return, tokenData has been replaced
     * or left as it was. An interrupt ends the wait early and is only printed, so the Worker may
     * still be running.
     */
    fun saveData() {
        val latch = CountDownLatch(1)
        try {
            val saveDataInWorker = Worker(latch = latch, tokenDataUtils = this)
            saveDataInWorker.run()
            latch.await()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }


    fun saveTokenData(userInfo: UserInfo, accessToken: AccessToken) {
        // Builds a fresh TokenData and swaps it in whole. If parseUserInfo fails, userData is null
        // but the TokenData is still stored.
        val newTokenData = TokenData()
        newTokenData.accessToken = accessToken.value
        newTokenData.expiresIn = accessToken.expiresIn
        newTokenData.idToken = accessToken.idToken
        newTokenData.refreshToken = accessToken.refreshToken
        newTokenData.scope = accessToken.scope.toString()
        newTokenData.userData = parseUserInfo(userInfo.raw)
        tokenData = newTokenData
    }

}
