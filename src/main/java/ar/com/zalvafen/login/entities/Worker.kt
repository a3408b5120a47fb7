/*
 * Fetches the current FRUser's user info once, on a coroutine in Dispatchers.IO, and signals
 * completion through the CountDownLatch it is given. getUserInfo turns the FRListener callback
 * into a suspending call. run launches that call, then passes the result and the current access
 * token to TokenDataUtils.saveTokenData. The latch is counted down on success and failure alike,
 * which is what TokenDataUtils.saveData waits for.
 */
package ar.com.zalvafen.login.entities

import ar.com.zalvafen.login.analytics.iteractors.errors.ErrorLoginTokenDataAnalyticsIteractor
import java.util.concurrent.CountDownLatch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.forgerock.android.auth.FRListener
import org.forgerock.android.auth.FRUser
import org.forgerock.android.auth.exception.AuthenticationRequiredException
import org.forgerock.android.auth.UserInfo

class Worker(val latch: CountDownLatch, val tokenDataUtils: TokenDataUtils) : CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.IO

    private suspend fun getUserInfo(): UserInfo = suspendCoroutine { continuation ->
        val callback = object : FRListener<UserInfo> {
            override fun onException(e: Exception) {
                // The latch is counted down here and again in run's onFailure. That is harmless:
                // the count starts at 1, and countDown at zero does nothing.
                continuation.resumeWithException(e)
                ErrorLoginTokenDataAnalyticsIteractor.trackErrorTokenDataGetFRUserWorker(tokenDataUtils.context, e)
                latch.countDown()
            }

            override fun onSuccess(result: UserInfo?) {
                try {
                    // A null result becomes a NullPointerException, so run takes its failure path
                    // and saves nothing.
                    result?.let {
                        continuation.resume(it)
                    } ?: run {
                        ErrorLoginTokenDataAnalyticsIteractor.trackErrorTokenDataNullWorKer(tokenDataUtils.context, NullPointerException())
                        continuation.resumeWithException(NullPointerException())
                    }
                }catch(e: AuthenticationRequiredException){
                    ErrorLoginTokenDataAnalyticsIteractor.trackErrorTokenDataNullWorKer(tokenDataUtils.context, e)
                    continuation.resumeWithException(e)
                }

            }
        }
        // With no current user this call throws inside suspendCoroutine. The exception reaches
        // runCatching in run, so the latch is still counted down.
        FRUser.getCurrentUser().getUserInfo(callback)
    }

    fun run() {
        launch {
            // runCatching catches every Throwable, so no failure of getUserInfo escapes the
            // coroutine before the latch is released.
            kotlin.runCatching { getUserInfo() }
                    .onSuccess {
                        try {
                            // The access token is read again here, so it is whatever the session
                            // holds when the user info arrives.
                            val accessToken = FRUser.getCurrentUser().accessToken
                            tokenDataUtils.saveTokenData(it, accessToken)
                        } catch (e: Exception) {
                            // Handled like onFailure: the latch is still counted down.
                        } finally {
                            latch.countDown()
                        }
                    }
                    .onFailure {
                        latch.countDown()
                    }
        }
    }
}
