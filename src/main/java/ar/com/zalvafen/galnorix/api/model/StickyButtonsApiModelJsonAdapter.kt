/*
 * Converts StickyButtonsApiModel to and from a JSON object with the keys "primary" and
 * "secondary", handing both buttons to one StickyButton adapter obtained from Moshi at
 * construction. Reading accepts the keys in any order, skips unknown keys and then builds the
 * model, while writing emits both keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated JSON adapter for [StickyButtonsApiModel].
 */
class StickyButtonsApiModelJsonAdapter(moshi: Moshi) : JsonAdapter<StickyButtonsApiModel>() {
    /**
     * The order of the names fixes the indexes selectName returns: 0 is primary, 1 is secondary,
     * and -1 is any other name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("primary",
            "secondary")

    /**
     * One adapter serves both buttons because they share a type.
     */
    private val stickyButtonAdapter: JsonAdapter<StickyButton> =
        moshi.adapter(StickyButton::class.java, emptySet(), "primaryButton")

    override fun toString(): String = buildString(43) {
            append("GeneratedJsonAdapter(").append("StickyButtonsApiModel").append(')')
    }

    override fun fromJson(reader: JsonReader): StickyButtonsApiModel {
        var primaryButton: StickyButton? = null
        var secondaryButton: StickyButton? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for either key fails here at once, instead of later as a
                // missing property.
                0 -> primaryButton = stickyButtonAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("primaryButton", "primary", reader)
                1 -> secondaryButton = stickyButtonAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("secondaryButton", "secondary", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its variable null, so construction throws
        // missingProperty; for example {"primary":{...}} alone fails on secondaryButton.
        return StickyButtonsApiModel(
            primaryButton = primaryButton ?: throw Util.missingProperty("primaryButton",
                "primary", reader),
            secondaryButton = secondaryButton ?: throw Util.missingProperty("secondaryButton",
                "secondary", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: StickyButtonsApiModel?) {
        // A null model is refused rather than written as JSON null; callers who need null must
        // wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("primary")
        stickyButtonAdapter.toJson(writer, value.primaryButton)
        writer.name("secondary")
        stickyButtonAdapter.toJson(writer, value.secondaryButton)
        writer.endObject()
    }
}
