/*
 * Holds a nullable list of banner items; Moshi-serializable and Parcelable for Android.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class BannerNewList(
    val items: List<BannerNewItem>?
) : Parcelable
