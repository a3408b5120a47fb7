package auth

/**
 * The session token sent with each call, and the user it belongs to.
 */
data class AuthToken(
    val tokenId: String,
    val sub: String? = null
) {
    fun accessToken(): String = tokenId

    fun transactionId(): String = sub ?: ""
}
