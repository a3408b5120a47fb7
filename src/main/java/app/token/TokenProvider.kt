/*
 * Supplies the auth token for a URL from LoginWrapper, falling back to an AuthToken2 built from an
 * empty string when none is found.
 */
package app.token

import app.lifecycle.LoginWrapper
import auth.AuthToken2
import network.TokenService

class TokenProvider: TokenService {
    override fun getToken(url: String): AuthToken2 {
        return LoginWrapper.getTokenForUrl(url) ?: AuthToken2("")
    }
}
