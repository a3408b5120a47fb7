/*
 * Converts ServiceDetails to and from a JSON object with the keys title, subtitle, status,
 * additional_codes and has_details. fromJson collects each value through a child adapter into
 * nullable locals, skipping unknown keys. It then rejects any value that was null or missing
 * before calling the constructor. toJson writes the five keys in that same order using the same
 * child adapters.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ServiceDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceDetails>() {

    /**
     * Each position here is the case number in fromJson: 0 title, 1 subtitle, 2 status, 3
     * additional_codes, 4 has_details.
     */
    private val options = JsonReader.Options.of("title", "subtitle", "status", "additional_codes",
            "has_details")

    /**
     * One String adapter serves both title and subtitle, although its label names only the first.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")
    private val homeServiceStateAdapter = moshi.adapter<HomeServiceState>(HomeServiceState::class.java, emptySet(), "status")

    /**
     * A parameterized List<String> type is built because a plain List class would lose the element
     * type.
     */
    private val listOfStringAdapter = moshi.adapter<List<String>>(
            Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "packs")

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "hasDetails")

    override fun toString(): String {
        // "GeneratedJsonAdapter(" (21) plus "ServiceDetails" (14) plus ")" (1) give the capacity
        // of 36.
        return StringBuilder(36)
                .append("GeneratedJsonAdapter(").append("ServiceDetails").append(')')
                .toString()
    }

    override fun fromJson(reader: JsonReader): ServiceDetails {
        reader.beginObject()

        var name: String? = null
        var mainProduct: String? = null
        var status: HomeServiceState? = null
        var packs: List<String>? = null
        var hasDetails: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {

                0 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "title", reader)
                    }
                }

                1 -> {
                    mainProduct = stringAdapter.fromJson(reader)
                    if (mainProduct == null) {
                        throw Util.unexpectedNull("mainProduct", "subtitle", reader)
                    }
                }

                2 -> {
                    status = homeServiceStateAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                }

                3 -> {
                    // The list itself must not be null, but an empty array [] is accepted as an
                    // empty list.
                    packs = listOfStringAdapter.fromJson(reader)
                    if (packs == null) {
                        throw Util.unexpectedNull("packs", "additional_codes", reader)
                    }
                }

                4 -> {
                    // Only null fails this check; a JSON false is a real value and is kept.
                    hasDetails = booleanAdapter.fromJson(reader)
                    if (hasDetails == null) {
                        throw Util.unexpectedNull("hasDetails", "has_details", reader)
                    }
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // These checks cover keys absent from the object; if a key repeats, its last value is the
        // one used.
        if (name == null) {
            throw Util.missingProperty("name", "title", reader)
        }

        if (mainProduct == null) {
            throw Util.missingProperty("mainProduct", "subtitle", reader)
        }

        if (status == null) {
            throw Util.missingProperty("status", "status", reader)
        }

        if (packs == null) {
            throw Util.missingProperty("packs", "additional_codes", reader)
        }

        if (hasDetails == null) {
            throw Util.missingProperty("hasDetails", "has_details", reader)
        }

        return ServiceDetails(
                name = name,
                mainProduct = mainProduct,
                status = status,
                packs = packs,
                hasDetails = hasDetails
        )
    }

    override fun toJson(writer: JsonWriter, value: ServiceDetails?) {
        if (value == null) {
            // The caller must pass a non-null value; wrapping the adapter with nullSafe() handles
            // nulls before this point.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.name)
        writer.name("subtitle")
        stringAdapter.toJson(writer, value.mainProduct)
        writer.name("status")
        homeServiceStateAdapter.toJson(writer, value.status)
        writer.name("additional_codes")
        // The list goes through the same parameterized adapter used when reading, so it is written
        // as a JSON array of strings.
        listOfStringAdapter.toJson(writer, value.packs)
        writer.name("has_details")
        booleanAdapter.toJson(writer, value.hasDetails)
        writer.endObject()
    }
}
