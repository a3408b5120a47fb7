/*
 * Converts CensusHomeServiceApiModel to and from a JSON object with Moshi. fromJson matches each
 * key against options by index and decodes its value with a shared String or Boolean adapter. It
 * records in mask2 whether the one defaulted property was seen. If it was, the primary constructor
 * is used; otherwise a default-argument constructor, found by reflection and cached in
 * constructorRef, fills it in. toJson writes every property back under the same keys in a fixed
 * order.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CensusHomeServiceApiModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CensusHomeServiceApiModel>() {
    /**
     * Positions in this list are the indices selectName returns, so cases 0 to 6 in fromJson must
     * follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "service_id",
        "alias", "avatar_id", "avatar", "subscription_id", "has_ownership_change_pending")

    /**
     * One adapter decodes and encodes all six String properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "serviceType")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "hasOwnershipChangePending")

    /**
     * Set on first use of the default path and reused afterwards; Volatile makes one thread's
     * write visible to others, though two threads may both do the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CensusHomeServiceApiModel>? = null

    override fun toString(): String = "GeneratedJsonAdapter(${"CensusHomeServiceApiModel"})"

    override fun fromJson(reader: JsonReader): CensusHomeServiceApiModel? {
        var serviceType: String? = null
        var serviceId: String? = null
        var alias: String? = null
        var avatarId: String? = null
        var avatar: String? = null
        var subscriptionId: String? = null
        // When the key is absent this false is only a placeholder, because the mask then makes the
        // constructor apply the declared default.
        var hasOwnershipChangePending: Boolean? = false
        // Bit 6 cleared once the defaulted property has been read
        var mask2 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    serviceType = stringAdapter.fromJson(reader)
                    if (serviceType == null) {
                        // An explicit JSON null fails here with unexpectedNull; a key that never
                        // appears is caught later by missingProperty.
                        throw Util.unexpectedNull("serviceType", "type", reader)
                    }
                }
                1 -> {
                    serviceId = stringAdapter.fromJson(reader)
                    if (serviceId == null) {
                        throw Util.unexpectedNull("serviceId", "service_id", reader)
                    }
                }
                2 -> {
                    alias = stringAdapter.fromJson(reader)
                    if (alias == null) {
                        throw Util.unexpectedNull("alias", "alias", reader)
                    }
                }
                3 -> {
                    avatarId = stringAdapter.fromJson(reader)
                    if (avatarId == null) {
                        throw Util.unexpectedNull("avatarId", "avatar_id", reader)
                    }
                }
                4 -> {
                    avatar = stringAdapter.fromJson(reader)
                    if (avatar == null) {
                        throw Util.unexpectedNull("avatar", "avatar", reader)
                    }
                }
                5 -> {
                    subscriptionId = stringAdapter.fromJson(reader)
                    if (subscriptionId == null) {
                        throw Util.unexpectedNull("subscriptionId", "subscription_id", reader)
                    }
                }
                6 -> {
                    hasOwnershipChangePending = booleanAdapter.fromJson(reader)
                    if (hasOwnershipChangePending == null) {
                        throw Util.unexpectedNull("hasOwnershipChangePending",
                            "has_ownership_change_pending", reader)
                    }
                    mask2 = mask2 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // Example: with has_ownership_change_pending present, mask2 becomes -1 and not 64, equal
        // to 0xffffffbf, so the primary constructor gets all seven values; if absent, mask2 stays
        // -1 and the else branch runs.
        return if (mask2 == 0xffffffbf.toInt()) {
            CensusHomeServiceApiModel(
                serviceType = serviceType ?: throw Util.missingProperty("serviceType", "type",
                    reader),
                serviceId = serviceId ?: throw Util.missingProperty("serviceId", "service_id",
                    reader),
                alias = alias ?: throw Util.missingProperty("alias", "alias", reader),
                avatarId = avatarId ?: throw Util.missingProperty("avatarId", "avatar_id", reader),
                avatar = avatar ?: throw Util.missingProperty("avatar", "avatar", reader),
                subscriptionId = subscriptionId ?: throw Util.missingProperty("subscriptionId",
                    "subscription_id", reader),
                hasOwnershipChangePending = hasOwnershipChangePending as Boolean
            )
        } else {
            // The trailing Int is the mask and DEFAULT_CONSTRUCTOR_MARKER the marker type of
            // Kotlin's default-argument constructor; bits still set in the mask select defaults.
            val localConstructor: Constructor<CensusHomeServiceApiModel> = this.constructorRef ?:
            CensusHomeServiceApiModel::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Boolean::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Missing String fields still throw missingProperty; the Boolean placeholder goes in
            // with bit 6 set, so the default is used, and the final null fills the marker
            // parameter.
            localConstructor.newInstance(
                serviceType ?: throw Util.missingProperty("serviceType", "type", reader),
                serviceId ?: throw Util.missingProperty("serviceId", "service_id", reader),
                alias ?: throw Util.missingProperty("alias", "alias", reader),
                avatarId ?: throw Util.missingProperty("avatarId", "avatar_id", reader),
                avatar ?: throw Util.missingProperty("avatar", "avatar", reader),
                subscriptionId ?: throw Util.missingProperty("subscriptionId", "subscription_id",
                    reader),
                hasOwnershipChangePending,
                mask2,
                null
            )
        }
    }

    /**
     * Writes all seven keys, including has_ownership_change_pending when false; a null value
     * throws instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: CensusHomeServiceApiModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.serviceType)
        writer.name("service_id")
        stringAdapter.toJson(writer, value_.serviceId)
        writer.name("alias")
        stringAdapter.toJson(writer, value_.alias)
        writer.name("avatar_id")
        stringAdapter.toJson(writer, value_.avatarId)
        writer.name("avatar")
        stringAdapter.toJson(writer, value_.avatar)
        writer.name("subscription_id")
        stringAdapter.toJson(writer, value_.subscriptionId)
        writer.name("has_ownership_change_pending")
        booleanAdapter.toJson(writer, value_.hasOwnershipChangePending)
        writer.endObject()
    }
}
