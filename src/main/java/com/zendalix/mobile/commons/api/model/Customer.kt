/*
 * Customer profile read from JSON by Moshi; every property has a default, so absent keys produce
 * default values rather than errors.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Customer(
    val document : String = "",
    @Json(name = "document_type")
    val documentType : String = "",
    val gender : String = "",
    val name : String = "",
    val surname : String = "",
    @Json(name = "marketing_cloud")
    val marketingCloudClientId : String = "",
    @Json(name = "marketing_cloud_hashed")
    val marketingCloudHashed : String = "",
    val country : String = "",
    val convergent : Boolean = false,
    @Json(name = "segment_level_1") val segmentLevel1: String? = null,
    @Json(name = "segment_level_2") val segmentLevel2: String? = null,
    @Json(name = "email") val email: String? = null,
    val type : ClientType = ClientType.UNKNOWN
)
