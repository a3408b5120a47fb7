/*
 * Plain holder mapped from JSON through Gson field names; each field is optional and defaults to
 * null when absent.
 */
package ar.com.zalvafen.login.view.entities

import com.google.gson.annotations.SerializedName

data class RawData(@SerializedName("relatedData") val relatedData: Map<String, Any>? = null,
                   @SerializedName("org") val org: String? = null,
                   @SerializedName("sub") val sub: String? = null)
