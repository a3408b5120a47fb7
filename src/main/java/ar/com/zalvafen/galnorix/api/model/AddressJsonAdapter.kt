/*
 * Converts Address to and from a JSON object whose nine snake_case keys differ from the Kotlin
 * property names. fromJson accepts keys in any order and maps each one by its index in the options
 * table to a local variable, using one shared String adapter. It skips unknown keys and checks
 * that all nine were present only after the closing brace. toJson writes the keys in a fixed
 * declaration order, so the output order does not depend on the input order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

import java.io.IOException

class AddressJsonAdapter(moshi: Moshi): JsonAdapter<Address>() {
    /**
     * selectName returns indices 0..8 in this list's order, and the when branches in fromJson rely
     * on it, so a key added or moved here must be renumbered there too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id_address", "country", "state_or_province", "city", "locality",
                "post_code", "street_name", "street1", "street_number")

    /**
     * Every property of Address is a String, so this one adapter serves all nine of them, not only
     * id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The capacity 29 equals the length of "GeneratedJsonAdapter(Address)": 21 + 7 + 1.
     */
    override fun toString(): String =
            StringBuilder(29).append("GeneratedJsonAdapter(").append("Address")
                            .append(')')
                            .toString()

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): Address {
        reader.beginObject()
        // Locals stay null until their key is read, which lets the constructor call below detect
        // absent keys; a repeated key overwrites the earlier value.
        var id: String? = null
        var country: String? = null
        var state: String? = null
        var city: String? = null
        var locality: String? = null
        var postCode: String? = null
        var street: String? = null
        var streetBetween: String? = null
        var streetNumber: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Each branch passes the property name first and the JSON key second, here id
                    // and id_address; keep this pair matched to the options entry when renaming
                    // either.
                    id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id",
                            "id_address", reader)
                }
                1 -> {
                    country = stringAdapter.fromJson(reader) ?: throw unexpectedNull("country",
                            "country", reader)
                }
                2 -> {
                    state = stringAdapter.fromJson(reader) ?: throw unexpectedNull("state",
                            "state_or_province", reader)
                }
                3 -> {
                    city = stringAdapter.fromJson(reader) ?: throw unexpectedNull("city", "city",
                            reader)
                }
                4 -> {
                    locality = stringAdapter.fromJson(reader) ?: throw unexpectedNull("locality",
                            "locality", reader)
                }
                5 -> {
                    postCode = stringAdapter.fromJson(reader) ?: throw unexpectedNull("postCode",
                            "post_code", reader)
                }
                6 -> {
                    street = stringAdapter.fromJson(reader) ?: throw unexpectedNull("street",
                            "street_name", reader)
                }
                7 -> {
                    streetBetween = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("streetBetween",
                                    "street1", reader)
                }
                8 -> {
                    streetNumber = stringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("streetNumber",
                                    "street_number", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // By this point the whole object has been read, so any variable still null marks a key
        // that never appeared; input lacking "street1" throws missingProperty for streetBetween,
        // and the first missing key in argument order is the one reported.
        return Address(
                id = id ?: throw missingProperty("id", "id_address", reader),
                country = country ?: throw missingProperty("country",
                        "country", reader),
                state = state ?: throw missingProperty("state",
                        "state_or_province", reader),
                city = city ?: throw missingProperty("city", "city", reader),
                locality = locality ?: throw missingProperty("locality",
                        "locality", reader),
                postCode = postCode ?: throw missingProperty("postCode",
                        "post_code", reader),
                street = street ?: throw missingProperty("street",
                        "street_name", reader),
                streetBetween = streetBetween ?: throw missingProperty("streetBetween",
                        "street1", reader),
                streetNumber = streetNumber ?: throw missingProperty(
                        "streetNumber", "street_number", reader
                )
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value_: Address?) {
        // The parameter is nullable only because of the JsonAdapter signature; a null Address is
        // refused rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written with the same names the reader accepts, so output from toJson reads
        // back through fromJson into an equal Address.
        writer.beginObject()
        writer.name("id_address")
        stringAdapter.toJson(writer, value_.id)
        writer.name("country")
        stringAdapter.toJson(writer, value_.country)
        writer.name("state_or_province")
        stringAdapter.toJson(writer, value_.state)
        writer.name("city")
        stringAdapter.toJson(writer, value_.city)
        writer.name("locality")
        stringAdapter.toJson(writer, value_.locality)
        writer.name("post_code")
        stringAdapter.toJson(writer, value_.postCode)
        writer.name("street_name")
        stringAdapter.toJson(writer, value_.street)
        writer.name("street1")
        stringAdapter.toJson(writer, value_.streetBetween)
        writer.name("street_number")
        stringAdapter.toJson(writer, value_.streetNumber)
        writer.endObject()
    }
}
