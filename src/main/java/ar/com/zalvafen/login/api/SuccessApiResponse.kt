/*
 * A successful result holding the body, plus an optional transactionId and raw json.
 */
package ar.com.zalvafen.login.api

data class SuccessApiResponse<out Data>(
    val body: Data,
    val transactionId: String = "",
    val json: String? = null
) : ApiResponse<Data>()
