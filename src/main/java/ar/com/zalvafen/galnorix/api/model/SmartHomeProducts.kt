/*
 * Parcelable product group whose "subproducts" JSON key maps to subProducts; status defaults to
 * null when the JSON leaves it out.
 */
package ar.com.zalvafen.galnorix.api.model

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize data class SmartHomeProducts(
  val name: String,

  @Json(name = "subproducts")
  val subProducts: List<ProductsDetails>,

  val status: String? = null
) : Parcelable
