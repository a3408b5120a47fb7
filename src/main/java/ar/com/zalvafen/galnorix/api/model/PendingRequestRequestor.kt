/*
 * Holds a requestor's alias and line number, read from "alias" and "line_number", both required;
 * Parcelize makes it Parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PendingRequestRequestor(
    @Json(name = "alias") val alias: String,
    @Json(name = "line_number") val lineNumber: String
) : Parcelable
