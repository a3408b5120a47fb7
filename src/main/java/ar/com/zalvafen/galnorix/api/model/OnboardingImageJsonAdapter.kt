/*
 * Converts an onboarding image to and from a JSON object with a required "src" string and an
 * optional "altText" string. Two string adapters are kept because src rejects null while altText
 * accepts it. Reading skips unrecognized keys and checks src only after the object closes.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Base for [OnboardingImage] parser.
 */
@SuppressWarnings("ReturnCount", "all", "MemberNameEqualsClassName")
internal class OnboardingImageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OnboardingImage>() {

    private val options: JsonReader.Options = JsonReader.Options.of("src", "altText")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "src")

    /**
     * Nullable adapter: a JSON null for "altText" is kept as null instead of raising an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "altText")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("OnboardingImage").append(')')
    }

    override fun fromJson(reader: JsonReader): OnboardingImage {
        var src: String? = null
        var altText: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> src = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("src",
                    "src", reader)
                // There is no null check here, and a missing "altText" leaves the local at null,
                // so both cases build an image without alt text.
                1 -> altText = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // src is the only required value; an object like {"altText":"x"} ends with a
        // missing-property error for src.
        return OnboardingImage(
            src = src ?: throw Util.missingProperty(
                "src", "src", reader),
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
        nullableStringAdapter.toJson(writer, value_.altText)
        writer.endObject()
    }
}
