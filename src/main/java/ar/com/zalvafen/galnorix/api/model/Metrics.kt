/*
 * Parcelable record whose flow is required, while creativeName and offeredPlan default to null.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Metrics(
    val flow: String,
    val creativeName: String? = null,
    val offeredPlan: String? = null
) : Parcelable
