/*
 * Client categories, each holding its JSON string both in @Json and in jsonProperty; UNKNOWN has
 * no @Json name.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.Json

enum class ClientType(val jsonProperty: String) {
    @Json(name = "PERSONA_FISICA")
    PHYSICAL_PERSON("PERSONA_FISICA"),

    @Json(name = "SMB_PERSONA_FISICA")
    PHYSICAL_PERSON_SMB("SMB_PERSONA_FISICA"),

    @Json(name = "SMB_PERSONA_JURIDICA")
    LEGAL_PERSON_SMB("SMB_PERSONA_JURIDICA"),

    UNKNOWN("")
}
