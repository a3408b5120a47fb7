package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * Every field defaults to an empty string, so Moshi and Parcelize both see five non-null strings;
 * JSON keys use snake case via the Json names.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Metric(
    @param:Json(name = "operation_name")
    val operationName: String = "",
    @param:Json(name = "operation_type")
    val operationType: String = "",
    @param:Json(name = "operation_category")
    val operationCategory: String = "",
    @param:Json(name = "flow")
    val flow: String = "",
    @param:Json(name = "offered_plan")
    val offeredPlan: String = ""
) : Parcelable
