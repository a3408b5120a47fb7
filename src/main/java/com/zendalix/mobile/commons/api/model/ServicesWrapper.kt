/*
 * Holds a list of account services with a fan flag, both required when parsed.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ServicesWrapper(
  public val services: List<AccountServiceApiModel>,
  public val fan: Boolean,

)
