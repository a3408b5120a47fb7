/*
 * Parcelable banner data that Moshi maps from JSON; when a value is absent, type defaults to
 * UNKNOWN and the two strings default to empty.
 */
package ar.com.zalvafen.galnorix.view.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.zendalix.mobile.commons.api.model.Type
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ActionBanner(
    val type: Type = Type.UNKNOWN,
    val label: String = "",
    val redirect: String = "",
) : Parcelable
