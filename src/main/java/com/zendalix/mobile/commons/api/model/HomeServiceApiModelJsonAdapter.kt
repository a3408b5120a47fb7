/*
 * Converts HomeServiceApiModel to and from a JSON object with Moshi. fromJson walks the object's
 * keys once and matches each against the options table by index. It decodes each value with one of
 * the adapters fetched from Moshi when this adapter is built. All ten properties are required: a
 * JSON null throws as soon as its key is read, and an absent key throws once the object is closed.
 * toJson writes the same ten keys in the table's order.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import types.DataSource

class HomeServiceApiModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HomeServiceApiModel>() {
    /**
     * selectName returns a key's position in this list, 0 to 9, or -1 for any other key, so the
     * branch numbers in fromJson must stay in step with this order; inserting a key in the middle
     * shifts every later branch.
     */
    private val options: JsonReader.Options =
      JsonReader.Options.of("service_id", "context_account_id",
          "alias", "avatar_id", "avatar", "data_source", "responsys_register_id",
          "subscription_id", "address", "products")

    /**
     * This single String adapter is shared by all seven string properties of the model.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "serviceId")

    private val dataSourceAdapter: JsonAdapter<DataSource> =
        moshi.adapter(DataSource::class.java, emptySet(), "dataSource")

    private val addressAdapter: JsonAdapter<Address> = moshi.adapter(Address::class.java,
        emptySet(), "address")

    /**
     * Types.newParameterizedType builds List<Product> so that Moshi resolves an adapter for the
     * element type rather than for a raw List.
     */
    private val productsAdapter: JsonAdapter<List<Product>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Product::class.java),
        emptySet(), "products")

    override fun toString(): String = "GeneratedJsonAdapter(" + "HomeServiceApiModel" + ")"

    override fun fromJson(reader: JsonReader): HomeServiceApiModel {
        // Each slot starts null, so after the loop null means the key never appeared; a key whose
        // value is JSON null never fills a slot, because its branch throws first.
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
            // If a key repeats, the later value overwrites the earlier one:
            // {"alias":"a","alias":"b"} leaves alias as "b".
            when (reader.selectName(options)) {
                0 -> serviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceId", "service_id", reader)
                1 -> contextAccountId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contextAccountId", "context_account_id", reader)
                2 -> alias = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alias", "alias", reader)
                3 -> avatarId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarId", "avatar_id", reader)
                4 -> avatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar", "avatar", reader)
                5 -> dataSource = dataSourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataSource", "data_source", reader)
                6 -> responsysRegisterId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("responsysRegisterId", "responsys_register_id", reader)
                7 -> subscriptionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriptionId", "subscription_id", reader)
                8 -> address = addressAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address", "address", reader)
                9 -> products = productsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("products", "products", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be consumed as well, whatever its shape, including nested
                    // objects or arrays; otherwise the next hasNext would find a value where a
                    // name is expected.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked in the order written, so an empty object {} fails on serviceId,
        // and the first missing key stops construction.
        return HomeServiceApiModel(
            serviceId = serviceId ?: throw Util.missingProperty("serviceId", "service_id", reader),
            contextAccountId = contextAccountId ?: throw Util.missingProperty("contextAccountId", "context_account_id", reader), 
            alias = alias ?: throw Util.missingProperty("alias", "alias", reader), 
            avatarId = avatarId ?: throw Util.missingProperty("avatarId", "avatar_id", reader),
            avatar = avatar ?: throw Util.missingProperty("avatar", "avatar", reader),
            dataSource = dataSource ?: throw Util.missingProperty("dataSource", "data_source", reader), 
            responsysRegisterId = responsysRegisterId ?: throw Util.missingProperty("responsysRegisterId", "responsys_register_id", reader), 
            subscriptionId = subscriptionId ?: throw Util.missingProperty("subscriptionId", "subscription_id", reader),
            address = address ?: throw Util.missingProperty("address", "address", reader), 
            products = products ?: throw Util.missingProperty("products", "products", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: HomeServiceApiModel?) {
        if (value == null) {
            // Only a non-null model is accepted; wrapping this adapter with nullSafe() gives one
            // that writes JSON null instead of reaching this throw.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out as snake_case JSON names rather than Kotlin property names, in the same
        // order as the options table.
        writer.beginObject()
        writer.name("service_id")
        stringAdapter.toJson(writer, value.serviceId)
        writer.name("context_account_id")
        stringAdapter.toJson(writer, value.contextAccountId)
        writer.name("alias")
        stringAdapter.toJson(writer, value.alias)
        writer.name("avatar_id")
        stringAdapter.toJson(writer, value.avatarId)
        writer.name("avatar")
        stringAdapter.toJson(writer, value.avatar)
        writer.name("data_source")
        dataSourceAdapter.toJson(writer, value.dataSource)
        writer.name("responsys_register_id")
        stringAdapter.toJson(writer, value.responsysRegisterId)
        writer.name("subscription_id")
        stringAdapter.toJson(writer, value.subscriptionId)
        writer.name("address")
        addressAdapter.toJson(writer, value.address)
        writer.name("products")
        productsAdapter.toJson(writer, value.products)
        writer.endObject()
    }
}
