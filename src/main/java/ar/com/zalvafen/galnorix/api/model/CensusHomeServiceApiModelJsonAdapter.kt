/*
 * Converts between JSON objects and CensusHomeServiceApiModel using Moshi's streaming reader and
 * writer. The constructor gets one delegate adapter per field type from the given Moshi instance,
 * and fromJson and toJson hand each value to those delegates. Reading puts each recognised key
 * into a nullable local, skips unknown keys, and builds the model only after the whole object is
 * consumed, so all nine keys must be present and non-null. Writing emits the same nine keys in a
 * fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CensusHomeServiceApiModelJsonAdapter(moshi: Moshi) : JsonAdapter<CensusHomeServiceApiModel>() {
    /**
     * selectName returns a matched key's position in this list, so "type" is 0 and "census_status"
     * is 8. The when branches in fromJson depend on this order, so reordering the list without
     * renumbering them would store values in the wrong locals.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "type", "service_id", "alias", "avatar_id", "avatar",
        "subscription_id", "address", "products", "census_status"
    )
    /**
     * All six string-valued keys, from "type" through "subscription_id", share this one String
     * adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "serviceType")

    private val addressAdapter: JsonAdapter<Address> =
        moshi.adapter(Address::class.java, emptySet(), "address")
    /**
     * The lookup is built with Types.newParameterizedType so that it carries the Product element
     * type rather than a raw List.
     */
    private val listOfProductAdapter: JsonAdapter<List<Product>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Product::class.java
            ), emptySet(), "products"
        )

    private val censusStatusAdapter: JsonAdapter<CensusStatus> =
        moshi.adapter(CensusStatus::class.java, emptySet(), "censusStatus")

    /**
     * The capacity of 47 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 25
     * for the model name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("CensusHomeServiceApiModel").append(')')
    }

    override fun fromJson(reader: JsonReader): CensusHomeServiceApiModel {
        return reader.run {
            // Every local starts as null, so after the loop a null means the key never appeared. A
            // JSON null on a present key is rejected inside the loop instead.
            var serviceType: String? = null
            var serviceId: String? = null
            var alias: String? = null
            var avatarId: String? = null
            var avatar: String? = null
            var subscriptionId: String? = null
            var address: Address? = null
            var products: List<Product>? = null
            var censusStatus: CensusStatus? = null
            beginObject()
            while (hasNext()) {
                // Keys may arrive in any order. If a key repeats, its later value overwrites the
                // earlier one in the same local.
                when (selectName(options)) {
                    -1 -> {
                        // selectName gives -1 for any key outside options. Consuming both the name
                        // and its value ignores the unknown field instead of failing the parse.
                        skipName()
                        skipValue()
                    }
                    0 -> {
                        // An explicit JSON null for a known key throws a JsonDataException naming
                        // the Kotlin property and the JSON key, rather than being treated as
                        // absent.
                        serviceType = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "serviceType",
                            "type", this
                        )
                    }
                    1 -> {
                        serviceId = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "serviceId",
                            "service_id", this
                        )
                    }
                    2 -> {
                        alias = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "alias",
                            "alias", this
                        )
                    }
                    3 -> {
                        avatarId = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "avatarId",
                            "avatar_id", this
                        )
                    }
                    4 -> {
                        avatar = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "avatar",
                            "avatar", this
                        )
                    }
                    5 -> {
                        subscriptionId = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "subscriptionId",
                            "subscription_id", this
                        )
                    }
                    6 -> {
                        address = addressAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "address",
                            "address", this
                        )
                    }
                    7 -> {
                        products = listOfProductAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "products",
                            "products", this
                        )
                    }
                    8 -> {
                        // Moshi's enum adapter decodes this value against the @Json names of
                        // CensusStatus, such as "active". A string with no matching constant fails
                        // inside that adapter.
                        censusStatus =
                            censusStatusAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                                "censusStatus",
                                "census_status", this
                            )
                    }
                }
            }
            // endObject runs before construction so that the reader is past the closing brace when
            // this adapter returns to its caller.
            endObject()
            // Each absent key throws missingProperty here, checked in argument order. For input
            // lacking both "alias" and "avatar", the error names alias.
            CensusHomeServiceApiModel(
                serviceType = serviceType ?: throw Util.missingProperty(
                    "serviceType",
                    "type", this
                ),
                serviceId = serviceId ?: throw Util.missingProperty(
                    "serviceId",
                    "service_id", this
                ),
                alias = alias ?: throw Util.missingProperty(
                    "alias",
                    "alias", this
                ),
                avatarId = avatarId ?: throw Util.missingProperty(
                    "avatarId",
                    "avatar_id", this
                ),
                avatar = avatar ?: throw Util.missingProperty(
                    "avatar",
                    "avatar", this
                ),
                subscriptionId = subscriptionId ?: throw Util.missingProperty(
                    "subscriptionId",
                    "subscription_id", this
                ),
                address = address ?: throw Util.missingProperty(
                    "address",
                    "address", this
                ),
                products = products ?: throw Util.missingProperty(
                    "products",
                    "products", this
                ),
                censusStatus = censusStatus ?: throw Util.missingProperty(
                    "censusStatus",
                    "census_status", this
                )
            )
        }
    }

    /**
     * A null model is rejected here; writing JSON null needs a nullSafe() wrapper around this
     * adapter.
     */
    override fun toJson(writer: JsonWriter, value: CensusHomeServiceApiModel?) {
        writer.run {
            if (value == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            // All nine keys are written on every call, in the same order as options, with the
            // model's serviceType going under "type".
            beginObject()
            name("type")
            stringAdapter.toJson(this, value.serviceType)
            name("service_id")
            stringAdapter.toJson(this, value.serviceId)
            name("alias")
            stringAdapter.toJson(this, value.alias)
            name("avatar_id")
            stringAdapter.toJson(this, value.avatarId)
            name("avatar")
            stringAdapter.toJson(this, value.avatar)
            name("subscription_id")
            stringAdapter.toJson(this, value.subscriptionId)
            name("address")
            addressAdapter.toJson(this, value.address)
            name("products")
            listOfProductAdapter.toJson(this, value.products)
            name("census_status")
            censusStatusAdapter.toJson(this, value.censusStatus)
            endObject()
        }
    }
}
