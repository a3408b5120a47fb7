/*
 * Holds an optional list of alert items read from JSON, passable as a Parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
public data class BannerAlertList(
    val items: List<BannerAlertItem>?
) : Parcelable
