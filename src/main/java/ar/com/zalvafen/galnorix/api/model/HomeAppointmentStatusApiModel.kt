/*
 * Models an appointment status: an optional action from the key "action", a has_appointment flag
 * that defaults to false, and an optional message and title. It is Parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class HomeAppointmentStatusApiModel (

    @Json(name = "action")
    val bannerData: AppointmentAction? = null,

    @Json(name = "has_appointment")
    val hasAppointment: Boolean = false,

    val message: String? = null,

    val title: String? = null

): Parcelable
