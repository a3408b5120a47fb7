package ar.com.zalvafen.login.entities

/**
 * The signed-in session's tokens and the user data read from its user info.
 */
class TokenData {
    var accessToken: String? = null
    var expiresIn: Long = 0
    var idToken: String? = null
    var refreshToken: String? = null
    var scope: String? = null
    var userData: UserData? = null
}
