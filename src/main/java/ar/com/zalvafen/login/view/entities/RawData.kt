package ar.com.zalvafen.login.view.entities

import uh.JsonName

/**
 * Every field defaults to null, so a payload missing any of these keys still parses.
 */
data class RawData(@JsonName("relatedData") val relatedData: Map<String, Any>? = null,
                   @JsonName("org") val org: String? = null,
                   @JsonName("sub") val sub: String? = null)
