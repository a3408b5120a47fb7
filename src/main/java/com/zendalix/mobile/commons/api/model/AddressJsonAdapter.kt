/*
 * Converts between a JSON object and Address in both directions. fromJson walks the object's keys
 * once and matches each against a fixed name table whose positions choose which local variable to
 * fill. It builds the Address only after the object closes. toJson writes the nine keys back in
 * the same fixed order. One String adapter from the Moshi instance handles every field, so every
 * value must be a JSON string. A null value or an absent key stops reading with an exception
 * rather than giving a partial Address.
 */
package com.zendalix.mobile.commons.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [Address].
 */
@Suppress(
    "MUST_BE_INITIALIZED_OR_FINAL_OR_ABSTRACT",
    "Non-abstract open member ['equals', 'hashCode', 'toString'] cannot have effectively abstract override",
    "RedundantVisibilityModifier",
    "Redundant visibility modifier",
    "Unused",
    "UNUSED_PARAMETER",
    "ConvertSecondaryConstructorToPrimary",
)
public class AddressJsonAdapter(moshi: Moshi) : JsonAdapter<Address>() {
    /**
     * Key order here fixes the indices that selectName returns: index 0 is id_address and index 8
     * is street_number. Reordering this list without renumbering the when branches in fromJson
     * would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id_address", "country",
        "state_or_province", "city", "locality", "post_code", "street_name", "street1",
        "street_number")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    /**
     * Locals start as null so that, after the loop, a null marks a key that never appeared; a
     * repeated key simply overwrites the earlier value.
     */
    override public fun fromJson(reader: JsonReader): Address {
        var id: String? = null
        var country: String? = null
        var state: String? = null
        var city: String? = null
        var locality: String? = null
        var postCode: String? = null
        var street: String? = null
        var streetBetween: String? = null
        var streetNumber: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the table index of the current key, or -1 for a key outside the
            // table; a known key whose value is JSON null throws at once through unexpectedNull.
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                            "id_address", reader)
                }
                1 -> {
                    country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country",
                            "country", reader)
                }
                2 -> {
                    state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state",
                            "state_or_province", reader)
                }
                3 -> {
                    city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city",
                            "city", reader)
                }
                4 -> {
                    locality = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locality",
                            "locality", reader)
                }
                5 -> {
                    postCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("postCode",
                            "post_code", reader)
                }
                6 -> {
                    street = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("street",
                            "street_name", reader)
                }
                7 -> {
                    streetBetween = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("streetBetween", "street1", reader)
                }
                8 -> {
                    streetNumber = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("streetNumber", "street_number", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName must come before skipValue so the reader drops both the key and its
                    // whole value, including nested objects or arrays, and stays aligned on the
                    // next key.
                    reader.skipValue()
                }
            }
        }
        // The missing-key checks run only after endObject, so every key in the object is seen
        // before one is judged absent.
        reader.endObject()
        return Address(
            id = id ?: throw Util.missingProperty("id", "id_address", reader),
            country = country ?: throw Util.missingProperty("country", "country", reader),
            state = state ?: throw Util.missingProperty("state", "state_or_province", reader),
            city = city ?: throw Util.missingProperty("city", "city", reader),
            locality = locality ?: throw Util.missingProperty("locality", "locality", reader),
            postCode = postCode ?: throw Util.missingProperty("postCode", "post_code", reader),
            street = street ?: throw Util.missingProperty("street", "street_name", reader),
            streetBetween = streetBetween ?: throw Util.missingProperty("streetBetween", "street1",
                    reader),
            streetNumber = streetNumber ?: throw Util.missingProperty("streetNumber",
                    "street_number", reader)
        )
    }

    /**
     * Writes id_address first and street_number last, matching the options table; a null Address
     * is refused rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Address?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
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

    override fun toString(): String {
        // Capacity 29 is the exact length of the result: 21 characters for
        // "GeneratedJsonAdapter(", 7 for "Address" and 1 for the closing parenthesis.
        val sb = StringBuilder(29)
        sb.append("GeneratedJsonAdapter(").append("Address").append(')')
        return sb.toString()
    }
}
