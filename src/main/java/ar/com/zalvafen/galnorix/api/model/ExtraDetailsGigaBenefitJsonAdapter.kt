/*
 * Reads and writes ExtraDetailsGigaBenefit as a JSON object with two required arrays, categories
 * and offers. Each array goes through a list adapter that the given Moshi builds for the element
 * type, so parsing of individual categories and offers is delegated. fromJson gathers both lists
 * in locals and skips unknown keys. Only after closing the object does it check that both arrays
 * were present. toJson writes the two keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class ExtraDetailsGigaBenefitJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExtraDetailsGigaBenefit>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "categories",
        "offers",
    )

    /**
     * Types.newParameterizedType builds the List<ExtraDetailCategory> type, so Moshi returns a
     * list adapter whose elements use the ExtraDetailCategory adapter; a plain List class would
     * lose the element type.
     */
    private val listOfExtraDetailCategoryAdapter = moshi.adapter<List<ExtraDetailCategory>>(
        Types.newParameterizedType(
            List::class.java,
            ExtraDetailCategory::class.java,
        ),
        emptySet(),
        "categories",
    )

    private val listOfExtraDetailGigaBenefitAdapter = moshi.adapter<List<ExtraDetailGigaBenefit>>(
        Types.newParameterizedType(
            List::class.java,
            ExtraDetailGigaBenefit::class.java,
        ),
        emptySet(),
        "offers",
    )

    override fun toString(): String = "GeneratedJsonAdapter(ExtraDetailsGigaBenefit)"

    @Suppress("unused")
    override fun fromJson(reader: JsonReader): ExtraDetailsGigaBenefit {
        var categories: List<ExtraDetailCategory>? = null
        var offers: List<ExtraDetailGigaBenefit>? = null

        reader.run {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    // A JSON null for the array throws unexpectedNull, while an empty array is
                    // accepted and yields an empty list.
                    0 -> categories = (listOfExtraDetailCategoryAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                        "categories", "categories", this
                    ))
                    1 -> offers = listOfExtraDetailGigaBenefitAdapter.fromJson(this) ?: throw Util.unexpectedNull(
                        "offers", "offers", this,
                    )
                    -1 -> {
                        // Unknown name, skip it.
                        skipName()
                        // skipValue discards the whole value, so unknown nested structures are
                        // passed over without building models.
                        skipValue()
                    }
                }
            }
            endObject()
        }

        // An absent key leaves its local null, so missingProperty is thrown here, after endObject.
        return ExtraDetailsGigaBenefit(
            categories = categories ?: throw Util.missingProperty(
                "categories", "categories", reader,
            ),
            offers = offers ?: throw Util.missingProperty("offers", "offers", reader),
        )

    }

    override fun toJson(writer: JsonWriter, value_: ExtraDetailsGigaBenefit?) {
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )

        writer.run {
            beginObject()
            name("categories")
            // Both lists are written whole, one element at a time by the element adapters.
            listOfExtraDetailCategoryAdapter.toJson(this, value_.categories)
            name("offers")
            listOfExtraDetailGigaBenefitAdapter.toJson(this, value_.offers)
            endObject()
        }
    }
}
