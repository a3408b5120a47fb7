/*
 * Maps HomeServiceApiModel to and from a JSON object with seven keys, four of which fill
 * properties held by AccountServiceApiModel. fromJson reads the keys in any order into nullable
 * locals and hands address and products to their own adapters. It then builds the model after the
 * closing brace. toJson writes the seven keys in a fixed order. No key carries the service type,
 * which the model's constructor always sets to HOME, so a round trip restores it only through that
 * constructor.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class HomeServiceApiModelJsonAdapter(moshi: Moshi) : JsonAdapter<HomeServiceApiModel>() {

    /**
     * selectName returns a position in this list, and fromJson's when branches rely on it:
     * service_id is 0 and products is 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "service_id",
        "alias",
        "avatar_id",
        "avatar",
        "subscription_id",
        "address",
        "products"
    )

    /**
     * Although it is created with the serviceId label, this one adapter is reused for all five
     * string keys.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "serviceId")

    private val addressAdapter: JsonAdapter<Address> =
        moshi.adapter(Address::class.java, emptySet(), "address")

    /**
     * Built from a parameterized List<Product> type, so Moshi resolves an element adapter for
     * Product and reads the products value as a JSON array.
     */
    private val listOfProductAdapter: JsonAdapter<List<Product>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                Product::class.java
            ), emptySet(), "products"
        )

    override fun toString(): String {
        // Capacity 41: 21 for the prefix, 19 for HomeServiceApiModel and 1 for the parenthesis.
        return buildString(41) {
            append("GeneratedJsonAdapter(").append("HomeServiceApiModel").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): HomeServiceApiModel {
        reader.beginObject()
        var serviceId: String? = null
        var alias: String? = null
        var avatarId: String? = null
        var avatar: String? = null
        var subscriptionId: String? = null
        var address: Address? = null
        var products: List<Product>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> serviceId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("serviceId", "service_id", reader)
                1 -> alias = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("alias", "alias", reader)
                2 -> avatarId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("avatarId", "avatar_id", reader)
                3 -> avatar = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("avatar", "avatar", reader)
                4 -> subscriptionId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("subscriptionId", "subscription_id", reader)
                5 -> address = addressAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("address", "address", reader)
                // A JSON null for products throws, while an empty array [] is accepted and gives
                // an empty list.
                6 -> products = listOfProductAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("products", "products", reader)
                -1 -> {
                    // Unknown keys, such as a type key, are skipped name and value together, so
                    // the next hasNext starts at a key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Presence is checked only after endObject and in argument order, so an object missing
        // both alias and products reports alias.
        return HomeServiceApiModel(
            serviceId = serviceId
                ?: throw Util.missingProperty("serviceId", "service_id", reader),
            alias = alias ?: throw Util.missingProperty("alias", "alias", reader),
            avatarId = avatarId ?: throw Util.missingProperty("avatarId", "avatar_id", reader),
            avatar = avatar ?: throw Util.missingProperty("avatar", "avatar", reader),
            subscriptionId = subscriptionId
                ?: throw Util.missingProperty("subscriptionId", "subscription_id", reader),
            address = address ?: throw Util.missingProperty("address", "address", reader),
            products = products ?: throw Util.missingProperty("products", "products", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: HomeServiceApiModel?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("service_id")
        // serviceId, alias, avatarId and avatar are read back from the AccountServiceApiModel
        // side, because this class declares them only as plain constructor parameters.
        stringAdapter.toJson(writer, value.serviceId)
        writer.name("alias")
        stringAdapter.toJson(writer, value.alias)
        writer.name("avatar_id")
        stringAdapter.toJson(writer, value.avatarId)
        writer.name("avatar")
        stringAdapter.toJson(writer, value.avatar)
        writer.name("subscription_id")
        stringAdapter.toJson(writer, value.subscriptionId)
        writer.name("address")
        addressAdapter.toJson(writer, value.address)
        writer.name("products")
        listOfProductAdapter.toJson(writer, value.products)
        writer.endObject()
    }
}
