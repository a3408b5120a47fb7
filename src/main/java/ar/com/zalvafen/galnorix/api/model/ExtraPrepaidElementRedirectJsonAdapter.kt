/*
 * Converts ExtraPrepaidElementRedirect to and from a JSON object with the keys type and redirect
 * through Moshi. type is optional: a JSON null, or a missing key, both leave it null. redirect is
 * required: a null value throws at once, and a missing key throws once the object has been read.
 * Unknown keys are skipped. toJson always writes both names in the same order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ExtraPrepaidElementRedirectJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExtraPrepaidElementRedirect>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "redirect")

    /**
     * This adapter is declared nullable, so a JSON null for type is accepted instead of raising
     * unexpectedNull.
     */
    private val nullableTypeAdapter: JsonAdapter<Type?> = moshi.adapter(Type::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "redirect")

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("ExtraPrepaidElementRedirect").append(')')
    }

    override fun fromJson(reader: JsonReader): ExtraPrepaidElementRedirect {
        var type: Type? = null
        var redirect: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null check here, unlike redirect; an unknown enum string is still handled by
                // the Type adapter.
                0 -> type = this@ExtraPrepaidElementRedirectJsonAdapter.nullableTypeAdapter.fromJson(reader)
                1 -> redirect =
                    this@ExtraPrepaidElementRedirectJsonAdapter.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "redirect", "redirect", reader
                    )
                -1 -> {
                    reader.skipName()
                    // Drops an unrecognized key and its value so that reading can go on with the
                    // next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // type stays null both when its key is absent and when its value is null.
        return ExtraPrepaidElementRedirect(type = type, redirect = redirect ?: throw Util.missingProperty("redirect",
                "redirect", reader))
    }

    override fun toJson(writer: JsonWriter, value: ExtraPrepaidElementRedirect?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        // A null type is passed straight to the nullable adapter instead of being rejected.
        this@ExtraPrepaidElementRedirectJsonAdapter.nullableTypeAdapter.toJson(writer, value.type)
        writer.name("redirect")
        this@ExtraPrepaidElementRedirectJsonAdapter.stringAdapter.toJson(writer, value.redirect)
        writer.endObject()
    }
}
