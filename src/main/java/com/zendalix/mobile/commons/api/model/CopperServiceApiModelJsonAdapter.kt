/*
 * Converts between a JSON object and CopperServiceApiModel. fromJson fills ten nullable locals by
 * matching keys against a fixed name table. After the object closes, it requires every one of them
 * to be present before calling the constructor. toJson writes the same ten keys in table order.
 * String fields share one adapter, while DataSource, the nested Address and the Product list each
 * get their own adapter from the same Moshi instance, and those adapters decide the format of
 * their values. The service type is neither read nor written, since the class fixes it.
 */
package com.zendalix.mobile.commons.api.model

import accountservice.DataSource
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [CopperServiceApiModel].
 */
@Suppress(
    "MUST_BE_INITIALIZED_OR_FINAL_OR_ABSTRACT",
    "NON_FINAL_MEMBER_IN_FINAL_CLASS",
    "NON_FINAL_MEMBER_IN_OBJECT",
    "Redundant visibility modifier",
    "Unused",
    "UNUSED_PARAMETER",
    "ConvertSecondaryConstructorToPrimary",
)
public class CopperServiceApiModelJsonAdapter(moshi: Moshi) :
        JsonAdapter<CopperServiceApiModel>() {
    /**
     * Table positions drive the when branches in fromJson: service_id is 0, address is 8 and
     * products is 9, so this list and those branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("service_id", "context_account_id",
        "alias", "avatar_id", "avatar", "data_source", "responsys_register_id",
        "subscription_id", "address", "products")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "serviceId")
    private val dataSourceAdapter: JsonAdapter<DataSource> = moshi.adapter(DataSource::class.java,
        emptySet(), "dataSource")
    private val addressAdapter: JsonAdapter<Address> = moshi.adapter(Address::class.java,
        emptySet(), "address")
    /**
     * The list type is built with Types.newParameterizedType because List<Product> loses its
     * element type at runtime; Moshi needs both List and Product to pick an element adapter.
     */
    private val productsAdapter: JsonAdapter<List<Product>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Product::class.java),
                emptySet(), "products")

    /**
     * A key repeated in the input overwrites the earlier value; a known key carrying JSON null
     * throws at once through unexpectedNull, which names both the Kotlin property and the JSON
     * key.
     */
    override fun fromJson(reader: JsonReader): CopperServiceApiModel {
        var serviceId: String? = null
        var contextAccountId: String? = null
        var alias: String? = null
        var avatarId: String? = null
        var avatar: String? = null
        var dataSource: DataSource? = null
        var responsysRegisterId: String? = null
        var subscriptionId: String? = null
        var address: Address? = null
        var products: List<Product>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    serviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceId",
                            "service_id", reader)
                }
                1 -> {
                    contextAccountId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("contextAccountId", "context_account_id", reader)
                }
                2 -> {
                    alias = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alias",
                            "alias", reader)
                }
                3 -> {
                    avatarId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarId",
                            "avatar_id", reader)
                }
                4 -> {
                    avatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar",
                            "avatar", reader)
                }
                5 -> {
                    dataSource = dataSourceAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("dataSource", "data_source", reader)
                }
                6 -> {
                    responsysRegisterId = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("responsysRegisterId", "responsys_register_id", reader)
                }
                7 -> {
                    subscriptionId = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("subscriptionId", "subscription_id", reader)
                }
                8 -> {
                    // addressAdapter consumes the whole nested object and leaves the reader on the
                    // next key of this object.
                    address = addressAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("address", "address", reader)
                }
                9 -> {
                    products = productsAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("products", "products", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name and then the value drops an unknown entry of any depth, so
                    // extra keys in the payload do not break parsing.
                    reader.skipValue()
                }
            }
        }
        // Presence is checked only after endObject. For example, an object that lacks products
        // fails here through missingProperty even when the other nine keys are valid.
        reader.endObject()
        return CopperServiceApiModel(
            serviceId = serviceId ?: throw Util.missingProperty("serviceId", "service_id",
                    reader),
            contextAccountId = contextAccountId ?: throw Util.missingProperty("contextAccountId",
                    "context_account_id", reader),
            alias = alias ?: throw Util.missingProperty("alias", "alias", reader),
            avatarId = avatarId ?: throw Util.missingProperty("avatarId", "avatar_id", reader),
            avatar = avatar ?: throw Util.missingProperty("avatar", "avatar", reader),
            dataSource = dataSource ?: throw Util.missingProperty("dataSource", "data_source",
                    reader),
            responsysRegisterId = responsysRegisterId ?: throw
                    Util.missingProperty("responsysRegisterId", "responsys_register_id", reader),
            subscriptionId = subscriptionId ?: throw Util.missingProperty("subscriptionId",
                    "subscription_id", reader),
            address = address ?: throw Util.missingProperty("address", "address", reader),
            products = products ?: throw Util.missingProperty("products", "products", reader)
        )
    }

    /**
     * serviceId through responsysRegisterId are read back from the AccountServiceApiModel side of
     * value_, while the last three come from this class; a null value_ is refused.
     */
    override fun toJson(writer: JsonWriter, value_: CopperServiceApiModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("service_id")
        stringAdapter.toJson(writer, value_.serviceId)
        writer.name("context_account_id")
        stringAdapter.toJson(writer, value_.contextAccountId)
        writer.name("alias")
        stringAdapter.toJson(writer, value_.alias)
        writer.name("avatar_id")
        stringAdapter.toJson(writer, value_.avatarId)
        writer.name("avatar")
        stringAdapter.toJson(writer, value_.avatar)
        writer.name("data_source")
        dataSourceAdapter.toJson(writer, value_.dataSource)
        writer.name("responsys_register_id")
        stringAdapter.toJson(writer, value_.responsysRegisterId)
        writer.name("subscription_id")
        stringAdapter.toJson(writer, value_.subscriptionId)
        writer.name("address")
        addressAdapter.toJson(writer, value_.address)
        writer.name("products")
        productsAdapter.toJson(writer, value_.products)
        writer.endObject()
    }

    override fun toString(): String {
        // 43 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 21 for
        // "CopperServiceApiModel" and 1 for the closing parenthesis.
        val sb = StringBuilder(43)
        sb.append("GeneratedJsonAdapter(").append("CopperServiceApiModel").append(')')
        return sb.toString()
    }
}
