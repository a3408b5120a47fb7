/*
 * Success result holding the body, plus an optional transaction id and raw JSON.
 */
package app.api.response

data class SuccessResponse<out Data>(
    val body: Data,
    val transactionId: String = "",
    val json: String? = null
) : ApiResponse2<Data>()
