/*
 * Request carrying a transaction id and target line number, serialized as transaction_id and
 * target_line_number, and Parcelable for passing between Android components.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class CatitSendCodeRequest(
        @param:Json(name = "transaction_id") val transactionId: String,
        @param:Json(name = "target_line_number") val lineNumber: String
) : Parcelable
