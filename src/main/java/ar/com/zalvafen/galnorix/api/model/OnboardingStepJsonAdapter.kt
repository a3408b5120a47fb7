/*
 * Converts OnboardingStep to and from a JSON object using Moshi. No property has a default, so
 * there is no bit mask and no reflection: values go straight to the constructor. id is the only
 * required key. A JSON null for id throws while reading, and a missing id throws after the object
 * ends. The four nullable properties accept null or absence and stay null. toJson writes all five
 * keys in order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress(
    "DEPRECATION", "ArrayInDataClass", "EnumEntryName", "RemoveRedundantQualifierName",
    "UnusedImport"
)
public class OnboardingStepJsonAdapter(moshi: Moshi) : JsonAdapter<OnboardingStep>() {
    /**
     * Indices 0–4 here map to the when branches in fromJson, so this order must match it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "title", "description",
            "app_image", "web_image")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    /**
     * This adapter is typed nullable so a null title or description is stored rather than
     * rejected; it is shared by both fields.
     */
    private val nullableHtmlTextAdapter: JsonAdapter<HtmlText?> =
            moshi.adapter(HtmlText::class.java, emptySet(), "title")

    private val nullableOnboardingImageAdapter: JsonAdapter<OnboardingImage?> =
            moshi.adapter(OnboardingImage::class.java, emptySet(), "appImage")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("OnboardingStep").append(')')
    }

    override fun fromJson(reader: JsonReader): OnboardingStep {
        var id: String? = null
        var title: HtmlText? = null
        var description: HtmlText? = null
        var appImage: OnboardingImage? = null
        var webImage: OnboardingImage? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Only an explicit null is caught here; an absent id is detected when the
                // constructor is called below.
                0 -> {
                    // id
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                }
                1 -> {
                    // title
                    title = nullableHtmlTextAdapter.fromJson(reader)
                }
                2 -> {
                    // description
                    description = nullableHtmlTextAdapter.fromJson(reader)
                }
                3 -> {
                    // appImage
                    appImage = nullableOnboardingImageAdapter.fromJson(reader)
                }
                4 -> {
                    // webImage
                    webImage = nullableOnboardingImageAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An unknown key was skipped above, and a repeated key keeps its last value, because each
        // branch simply overwrites the local variable.
        return OnboardingStep(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title,
            description = description,
            appImage = appImage,
            webImage = webImage
        )
    }

    override fun toJson(writer: JsonWriter, value: OnboardingStep?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are still handed to their nullable adapters, so the output contains the
        // same five names in the same order every time.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("title")
        nullableHtmlTextAdapter.toJson(writer, value.title)
        writer.name("description")
        nullableHtmlTextAdapter.toJson(writer, value.description)
        writer.name("app_image")
        nullableOnboardingImageAdapter.toJson(writer, value.appImage)
        writer.name("web_image")
        nullableOnboardingImageAdapter.toJson(writer, value.webImage)
        writer.endObject()
    }
}
