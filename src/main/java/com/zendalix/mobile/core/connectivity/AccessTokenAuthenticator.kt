/*
 * Answers OkHttp authentication challenges by retrying the failed request with a Bearer token from
 * NetworkConfig's token provider. It gives up by returning null once the chain holds more than two
 * prior responses. Otherwise it refreshes the token under a lock on this instance, but only if no
 * other thread has already replaced it.
 */
package com.zendalix.mobile.core.connectivity

import android.content.Context

import kotlinx.coroutines.runBlocking

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

import shared.network.core.auth.NetworkConfig

class AccessTokenAuthenticator(val context: Context) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        // A response with two prior responses counts as 3, which exceeds 2, so this third attempt
        // returns null and OkHttp stops retrying.
        if (countPriorResponses(response, 2)) return null
        val tokenRefresher = NetworkConfig
        val oldAuthToken = tokenRefresher.tokenProvider().accessToken()

        synchronized(this) {
            // Reading the token again under the lock lets a thread that waited here reuse the
            // token another thread just refreshed.
            val newAuthToken = tokenRefresher.tokenProvider().accessToken()
            // Refresh only when no other request has replaced the token in the meantime
            val authToken =
                if (newAuthToken == oldAuthToken) runBlocking {
                    val tokenTrigger = NetworkConfig
                    // runBlocking holds OkHttp's calling thread until the refresh returns.
                    tokenTrigger.tokenProvider().refreshToken(context)
                } else newAuthToken

            return response.request.newBuilder()
                .header("Authorization", String.format("Bearer %s", authToken))
                .build()
        }
    }

    // True once the chain of prior responses grows beyond maxCount
    fun countPriorResponses(response: Response, maxCount: Int): Boolean {
        var currentResponse = response
        // The response itself counts as 1, so maxCount 2 allows one prior response.
        var result = 1
        while (currentResponse.priorResponse != null) {
            currentResponse = currentResponse.priorResponse!!
            if (++result > maxCount) return true
        }
        return false
    }

}
