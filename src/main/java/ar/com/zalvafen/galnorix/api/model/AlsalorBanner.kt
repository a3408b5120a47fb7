/*
 * Holds a banner's optional title, content and icon plus a required style variant, readable from
 * JSON and passable through Parcels.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.api.model.Style
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class AlsalorBanner(
	val title: String? = null,
	val content: AlsalorBannerContent? = null,
	val icon: BannerImage? = null,
	val variant: Style
) : Parcelable
