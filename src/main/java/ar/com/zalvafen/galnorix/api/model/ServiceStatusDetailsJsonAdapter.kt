/*
 * Converts ServiceStatusDetails to and from a JSON object with four required keys, handing each
 * value to an adapter obtained from the shared Moshi instance. fromJson collects the values into
 * nullable locals while it walks the object in any key order, skips unknown names, and only checks
 * that every key was present after endObject. A null value fails as soon as it is read, while an
 * absent key fails when the object is built. toJson writes all four keys in a fixed order using
 * the same adapters, so output can be read back by fromJson.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ServiceStatusDetailsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ServiceStatusDetails>() {
    /**
     * selectName returns 0 to 3 in this order, so the when branches below must keep the same
     * numbering; reordering one without the other would store values in the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("name", "type", "status", "products_status")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val homeServiceTypeAdapter: JsonAdapter<HomeServiceType> =
        moshi.adapter(HomeServiceType::class.java, emptySet(), "type")

    private val homeServiceStateAdapter: JsonAdapter<HomeServiceState> =
        moshi.adapter(HomeServiceState::class.java, emptySet(), "status")

    /**
     * Built from the parameterized type List<ProductStatus>, so each element is decoded by
     * whatever adapter Moshi has for ProductStatus.
     */
    private val listOfProductStatusAdapter: JsonAdapter<List<ProductStatus>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ProductStatus::class.java), emptySet(),
            "productsStatus")

    override fun toString(): kotlin.String =
        "GeneratedJsonAdapter(${"ServiceStatusDetails"})"

    override fun fromJson(reader: JsonReader): ServiceStatusDetails {
        var name: kotlin.String? = null
        var type: HomeServiceType? = null
        var status: HomeServiceState? = null
        var productsStatus: List<ProductStatus>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here instead of waiting for the missing check, and a repeated
                // key overwrites the earlier value.
                0 ->
                    name =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("name",
                                "name",
                                reader)

                1 ->
                    type =
                        homeServiceTypeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("type",
                                "type",
                                reader)

                2 ->
                    status =
                        homeServiceStateAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("status",
                                "status",
                                reader)

                // The error names both the Kotlin property and the JSON key, which differ only for
                // this field.
                3 ->
                    productsStatus =
                        listOfProductStatusAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("productsStatus",
                                "products_status",
                                reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value after the name moves past nested objects or arrays,
                    // leaving the reader on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field is required: an object with name, type and status but no products_status
        // throws here even though the other three parsed.
        return ServiceStatusDetails(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader),
            productsStatus = productsStatus
                ?: throw Util.missingProperty("productsStatus",
                    "products_status",
                    reader)
        )
    }

    /**
     * Keys go out in the fixed order name, type, status, products_status; a null value throws
     * unless the adapter is wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: ServiceStatusDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("type")
        homeServiceTypeAdapter.toJson(writer, value_.type)
        writer.name("status")
        homeServiceStateAdapter.toJson(writer, value_.status)
        writer.name("products_status")
        listOfProductStatusAdapter.toJson(writer, value_.productsStatus)
        writer.endObject()
    }
}
