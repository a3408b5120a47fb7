/*
 * Holds a set of on/off flags plus daily and monthly request limits and counts, read and written
 * by Moshi using snake_case keys for most fields, and passable between Android components as a
 * Parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class DataSharingRequestData(
    val visible: Boolean,

    val enabled: Boolean,

    @Json(name = "enabled_daily")
    val enabledDaily: Boolean,

    @Json(name = "enabled_monthly")
    val enabledMonthly: Boolean,

    @Json(name = "request_limit_daily")
    val requestLimitDaily: Int,

    @Json(name = "request_limit_monthly")
    val requestLimitMonthly: Int,

    @Json(name = "request_this_day")
    val requestThisDay: Int,

    @Json(name = "request_this_month")
    val requestThisMonth: Int
) : Parcelable
