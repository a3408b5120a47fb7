/*
 * Carries a product's name, description and optional status; Moshi serializes it through
 * ProductsDetailsJsonAdapter, and Android can parcel it.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ProductsDetails(val name: String,
                       val description: String,
                       val status: String? = null) : Parcelable
