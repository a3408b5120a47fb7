package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Plan change request model.
 */
@JsonClass(generateAdapter = true)
data class PlanRequestChange(
    val name: String,
    val surname: String,
    @Json(name = "line_number")
    val lineNumber: String,
    @Json(name = "plan_code_to_change")
    val selectedPlan: String,

    @Json(name = "operation_id")
    val operationId: String? = null,
    @Json(name = "operation_guid")
    val operationGuid: String? = null,
    @Json(name = "user_name")
    val userName: String? = null,
    @Json(name = "face_login_guid")
    val faceLoginGuid: String? = null
)
