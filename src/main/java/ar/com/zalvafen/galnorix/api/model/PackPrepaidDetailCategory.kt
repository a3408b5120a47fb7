/*
 * Holds an id and name with a selected flag that, being var, can change after construction.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PackPrepaidDetailCategory(
    val id: String,
    val name: String,
    var selected: Boolean
) : Parcelable
