/*
 * Marks a Parcelable family summary with JSON keys family_name, family_type and main_product;
 * pending, which has no @Json name, keeps its own name and defaults to false.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class FamilySummary(
    @Json(name = "family_name")
    val familyName: String,
    @Json(name = "family_type")
    val familyType: FamilyType,
    @Json(name = "main_product")
    val mainProduct: MainProduct,
    val pending: Boolean = false
) : Parcelable
