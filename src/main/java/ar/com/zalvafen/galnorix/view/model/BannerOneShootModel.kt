/*
 * Banner content: five required strings, an optional action and metrics defaulting to Metric(),
 * parcelable between Android components and converted to JSON by its generated Moshi adapter.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcelable
import ar.com.zalvafen.galnorix.api.model.ActionCall
import ar.com.zalvafen.galnorix.api.model.Metric
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class BannerOneShootModel(
    val type: String,
    val icon: String,
    val title: String,
    val description: String,
    val action: ActionCall?,
    val buttonText: String,
    val metrics: Metric = Metric()
): Parcelable
