package ar.com.zalvafen.login.configuration

import ar.com.zalvafen.login.entities.LoginLib
import auth.AuthToken2
import kotlinx.coroutines.runBlocking
import network.TokenService

class DeferredRequestDataProviderImpl(val loginLib: LoginLib) : TokenService {


    // Blocks the calling thread until the token model is available
    override fun getToken(url: String): AuthToken2 {
        // runBlocking holds the calling thread until the token arrives, so calling this from the
        // main thread freezes it.
        return runBlocking {
            return@runBlocking loginLib.getHeaderTokenModelForDeferred(url)
        }
    }
}
