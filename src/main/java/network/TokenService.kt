/*
 * Contract for supplying the auth token that matches a request URL.
 */
package network

import auth.AuthToken2

interface TokenService {

    fun getToken(url: String): AuthToken2
}
