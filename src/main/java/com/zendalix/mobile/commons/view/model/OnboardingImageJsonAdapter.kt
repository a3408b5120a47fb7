/*
 * Reads and writes OnboardingImage as a JSON object with keys src and altText. src is required: a
 * null or absent value raises an error. altText is optional, so both a JSON null and a missing key
 * leave it null.
 */
package com.zendalix.mobile.commons.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OnboardingImageJsonAdapter(moshi: Moshi) : JsonAdapter<OnboardingImage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("src", "altText")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "src")

    /**
     * A separate adapter typed String? so that a JSON null for altText comes back as null instead
     * of triggering unexpectedNull.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "altText")

    override fun toString(): String {
        return "GeneratedJsonAdapter(OnboardingImage)"
    }

    override fun fromJson(reader: JsonReader): OnboardingImage {
        reader.beginObject()
        var src: String? = null
        var altText: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> src = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("src",
                        "src", reader)
                // No elvis check here, unlike src; {"src":"a.png"} yields OnboardingImage("a.png",
                // null).
                1 -> altText = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OnboardingImage(
            src = src ?: throw Util.missingProperty("src", "src", reader),
            altText = altText
        )
    }

    override fun toJson(writer: JsonWriter, value_: OnboardingImage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("src")
        stringAdapter.toJson(writer, value_.src)
        writer.name("altText")
        // A null altText is handed to the nullable adapter, not rejected, so objects without alt
        // text can still be written.
        nullableStringAdapter.toJson(writer, value_.altText)
        writer.endObject()
    }
}
