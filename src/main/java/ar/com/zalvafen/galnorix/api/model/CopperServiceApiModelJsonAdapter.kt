/*
 * Converts between JSON objects and CopperServiceApiModel using Moshi's streaming reader and
 * writer, over seven keys with no "type" or "census_status". Delegate adapters are obtained once
 * from the Moshi instance and reused by both fromJson and toJson. Reading fills nullable locals,
 * ignores unknown keys and builds the model only after the object ends. Writing emits all seven
 * keys in a fixed order. The service type is neither read nor written here, and a "type" key in
 * input is skipped as unknown.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CopperServiceApiModelJsonAdapter(moshi: Moshi) : JsonAdapter<CopperServiceApiModel>() {
    /**
     * selectName returns positions in this list, from "service_id" at 0 to "products" at 6, and
     * the when branches below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "service_id", "alias", "avatar_id", "avatar",
        "subscription_id", "address", "products"
    )
    /**
     * The five string-valued keys, from "service_id" to "subscription_id", all share this one
     * String adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "serviceId")

    private val addressAdapter: JsonAdapter<Address> =
        moshi.adapter(Address::class.java, emptySet(), "address")
    private val listOfProductAdapter: JsonAdapter<List<Product>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Product::class.java
            ), emptySet(), "products"
        )

    /**
     * The capacity of 43 is the exact result length: 21 characters for "GeneratedJsonAdapter(", 21
     * for "CopperServiceApiModel" and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("CopperServiceApiModel").append(')')
    }

    override fun fromJson(reader: JsonReader): CopperServiceApiModel {
        return reader.run {
            // A null left in any local after the loop means its key never appeared in the object.
            var serviceId: String? = null
            var alias: String? = null
            var avatarId: String? = null
            var avatar: String? = null
            var subscriptionId: String? = null
            var address: Address? = null
            var products: List<Product>? = null

            beginObject()
            while (hasNext()) {
                // Unmatched keys, including any "type" field, return -1 and are skipped. If a key
                // repeats, the last value wins.
                when (selectName(options)) {
                    -1 -> {
                        skipName()
                        skipValue()
                    }
                    0 -> {
                        // An explicit JSON null here throws a JsonDataException naming both the
                        // property and the JSON key.
                        serviceId = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "serviceId",
                            "service_id", this
                        )
                    }
                    1 -> {
                        alias = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "alias",
                            "alias", this
                        )
                    }
                    2 -> {
                        avatarId = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "avatarId",
                            "avatar_id", this
                        )
                    }
                    3 -> {
                        avatar = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "avatar",
                            "avatar", this
                        )
                    }
                    4 -> {
                        subscriptionId = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "subscriptionId",
                            "subscription_id", this
                        )
                    }
                    5 -> {
                        address = addressAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "address",
                            "address", this
                        )
                    }
                    6 -> {
                        products = listOfProductAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                            "products",
                            "products", this
                        )
                    }
                }
            }
            // The object is closed first, so the reader is positioned after it before any
            // missing-key check can throw.
            endObject()
            // Absent keys throw missingProperty in argument order, so input lacking both
            // "service_id" and "products" reports serviceId.
            CopperServiceApiModel(
                serviceId = serviceId ?: throw Util.missingProperty(
                    "serviceId",
                    "service_id", this
                ),
                alias = alias ?: throw Util.missingProperty("alias", "alias", this),
                avatarId = avatarId ?: throw Util.missingProperty(
                    "avatarId",
                    "avatar_id", this
                ),
                avatar = avatar ?: throw Util.missingProperty("avatar", "avatar", this),
                subscriptionId = subscriptionId ?: throw Util.missingProperty(
                    "subscriptionId",
                    "subscription_id", this
                ),
                address = address ?: throw Util.missingProperty("address", "address", this),
                products = products ?: throw Util.missingProperty("products", "products", this)
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: CopperServiceApiModel?) {
        writer.run {
            // A null model is rejected here; writing JSON null needs a nullSafe() wrapper around
            // this adapter.
            if (value == null) {
                throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
            }
            // Every call writes all seven keys in the same order as options, and no "type" key is
            // written.
            beginObject()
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
            endObject()
        }
    }
}
