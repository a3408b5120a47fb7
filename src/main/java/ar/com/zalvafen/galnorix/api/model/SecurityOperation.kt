package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

import java.util.Date

/**
 * Data class that holds the information of a security operation.
 *
 * @param operationType Operation name
 * @param operationId Operation id
 * @param statusId Current state of the operation.
 * @param timeStamp Time stamp of creation
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class SecurityOperation(
        @Json(name = "operationType") val operationType: String,
        @Json(name = "trxId") val operationId: String,
        @Json(name = "trxStatusId") val statusId: OperationState,
        @Json(name = "creation_date") val timeStamp: Date
) : Parcelable
