/*
 * Parcelable, Moshi-mapped wrapper holding a nullable list of BannerPrepaidItem values.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class BannerPrepaidList(

    val items: List<BannerPrepaidItem>?

    ) : Parcelable
