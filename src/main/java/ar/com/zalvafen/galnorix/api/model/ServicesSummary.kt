/*
 * Parcelable summary of families, pack codes and an optional pill status, with a default for each
 * property.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ServicesSummary(

    @Json(name = "family")
    val mainProducts: List<FamilySummary> = emptyList(),

    val packs: List<String> = emptyList(),

    @Json(name = "pill_status")
    val pillStatus: String? = null

) : Parcelable

/**
 * Builds a ProductLink that copies this product's name, with pending false unless the caller
 * passes true.
 */
fun MainProduct.toFamilyProductLink(
  pending: Boolean = false
): ProductLink = ProductLink(
  name = this.name,
  pending = pending
)
