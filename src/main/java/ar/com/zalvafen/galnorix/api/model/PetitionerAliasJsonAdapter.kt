/*
 * Converts PetitionerAlias to and from a JSON object with one required string key, name. fromJson
 * reads it through a String adapter and ignores any other keys. It throws if name is null or never
 * appears, and toJson writes it back as a one-key object.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * [JsonAdapter] for [PetitionerAlias].
 */
@Suppress("DEPRECATION", "UnusedImport", "unused")
class PetitionerAliasJsonAdapter(moshi: Moshi) : JsonAdapter<PetitionerAlias>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    override fun toString(): String = "GeneratedJsonAdapter(PetitionerAlias)"

    override fun fromJson(reader: JsonReader): PetitionerAlias {
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for name throws unexpectedNull instead of leaving the local unset.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  // Discarding the unknown key's value too keeps the reader on the next name.
                  reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {} or {"other":1} reach here with name still null, so missingProperty
        // throws.
        return PetitionerAlias(
            name = name ?: throw Util.missingProperty("name", "name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PetitionerAlias?) {
        // Writing JSON null requires nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
