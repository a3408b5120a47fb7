/*
 * Carries one highlighted offer that is read from JSON and can be passed between Android
 * components as a Parcelable; action may be null, and metrics defaults to Metric().
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class HighlightedOffer(
    val position: Int,
    val type: String,
    val icon: String,
    val title: String,
    val description: String,
    val action: ActionCall?,

    val metrics: Metric = Metric()
) : Parcelable
