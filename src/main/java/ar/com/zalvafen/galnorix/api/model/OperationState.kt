/*
 * Lists the operation states, each read from and written to JSON as the three-digit code in its
 * @Json name, so "010" maps to OPERATION_CANCELL.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json

enum class OperationState {
    @Json(name = "001")
    OPERATION_CREATED,

    @Json(name = "002")
    OPERATION_CREATED_ERROR,

    @Json(name = "003")
    OPERATION_SEND,

    @Json(name = "004")
    OPERATION_SEND_ERROR,

    @Json(name = "005")
    OPERATION_PENDING,

    @Json(name = "006")
    OPERATION_ENROLLMENT,

    @Json(name = "007")
    OPERATION_ENROLLMENT_ERROR,

    @Json(name = "008")
    OPERATION_APPROVED,

    @Json(name = "009")
    OPERATION_REJECTED,

    @Json(name = "010")
    OPERATION_CANCELL,

    @Json(name = "011")
    OPERATION_EXPIRED,

    UNKNOWN,
}
