/*
 * Holds an error body's optional numeric code and message, as read by Gson.
 */
package app.callback

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("message")
    val message: String,
) {
    override fun toString(): String = "Error(errorCode=$code, message=$message)"
}
