/*
 * Banner with non-null id, icon and title, optional variant and description, and actions
 * defaulting to null; Parcelable.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class BenefitBanner(
    val id: String,
    val variant: String?,
    val icon: String,
    val title: String,
    val description: String?,
    val actions: List<BannerNewAction>? = null
) : Parcelable
