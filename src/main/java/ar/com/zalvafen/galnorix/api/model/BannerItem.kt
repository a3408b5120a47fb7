/*
 * Parcelable banner list entry mapped by Moshi; content is required, while the icon and the nested
 * detail may be null.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class BannerItem(
    val id: String?,
    val title: String?,
    val content: BannerContent,
    val icon: BannerImage?,
    val textlink: String?,
    val detail: BannerDetail?
): Parcelable
