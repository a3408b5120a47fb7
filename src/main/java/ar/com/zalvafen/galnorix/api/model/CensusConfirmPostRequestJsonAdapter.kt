/*
 * Reads and writes CensusConfirmPostRequest as a JSON object whose single key, mobiles_numbers,
 * holds a list. The list is handled by a Moshi list adapter for CensusMobileServiceConfirm, and
 * other keys are skipped. fromJson builds the object only after the closing brace, so an absent
 * key and an explicit null fail with different errors.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class CensusConfirmPostRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CensusConfirmPostRequest>() {
    /**
     * Index 0 of this table is the only branch that stores a value in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("mobiles_numbers")

    private val listOfCensusMobileServiceConfirmAdapter:
            JsonAdapter<List<CensusMobileServiceConfirm>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, CensusMobileServiceConfirm::class.java),
                    setOf(), "mobileNumbers")


    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("CensusConfirmPostRequest").append(')') }

    
    override fun fromJson(reader: JsonReader): CensusConfirmPostRequest {
        // mobileNumbers stays null until the key is read; an empty JSON array gives an empty list,
        // not null.
        var mobileNumbers: List<CensusMobileServiceConfirm>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The value "mobiles_numbers": null fails here with unexpectedNull.
                0 -> mobileNumbers = listOfCensusMobileServiceConfirmAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mobileNumbers", "mobiles_numbers", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object such as {} ends the loop with mobileNumbers still null, so missingProperty is
        // thrown instead of building a request.
        return CensusConfirmPostRequest(
                mobileNumbers = mobileNumbers ?:
                        throw Util.missingProperty("mobileNumbers", "mobiles_numbers", reader)
        )
    }


    
    override fun toJson(writer: JsonWriter, value_: CensusConfirmPostRequest?) {
        // A null request is rejected; wrapping the adapter with nullSafe() writes JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mobiles_numbers")
        listOfCensusMobileServiceConfirmAdapter.toJson(writer, value_.mobileNumbers)
        writer.endObject()
    }
}
