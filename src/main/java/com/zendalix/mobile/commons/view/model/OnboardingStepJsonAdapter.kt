/*
 * Converts OnboardingStep objects to and from JSON objects with the keys id, title, description,
 * app_image and web_image. Each field is handed to an adapter taken from the Moshi instance at
 * construction: one for String, one shared by title and description, and one shared by both
 * images. When reading, only id is required. The other four fields stay null when their key is
 * absent.
 */
package com.zendalix.mobile.commons.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OnboardingStepJsonAdapter(moshi: Moshi) : JsonAdapter<OnboardingStep>() {
    /**
     * The position of each key here is the index selectName returns in fromJson, 0 for id through
     * 4 for web_image. Reordering this list means reordering the when branches to match.
     */
    val options = JsonReader.Options.of("id", "title", "description", "app_image",
        "web_image")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    val htmlTextAdapter: JsonAdapter<HtmlText> = moshi.adapter(HtmlText::class.java, emptySet(), "title")

    val imageAdapter: JsonAdapter<OnboardingImage> =
        moshi.adapter(OnboardingImage::class.java, emptySet(), "appImage")

    /**
     * Writes all five keys in a fixed order. A null OnboardingStep is rejected with an exception
     * instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: OnboardingStep?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("title")
        htmlTextAdapter.toJson(writer, value_.title)
        writer.name("description")
        htmlTextAdapter.toJson(writer, value_.description)
        writer.name("app_image")
        imageAdapter.toJson(writer, value_.appImage)
        writer.name("web_image")
        imageAdapter.toJson(writer, value_.webImage)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): OnboardingStep {
        var id: String? = null
        var title: HtmlText? = null
        var description: HtmlText? = null
        var appImage: OnboardingImage? = null
        var webImage: OnboardingImage? = null

        reader.beginObject()
        // A key that appears twice overwrites its earlier value. For example {"id":"a","extra":1}
        // sets id, skips extra through the -1 branch, and leaves the other four fields null.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for id fails here and names the key. A missing id is
                    // caught only after the loop.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
                1 -> {
                    title = htmlTextAdapter.fromJson(reader)
                }
                2 -> {
                    description = htmlTextAdapter.fromJson(reader)
                }
                3 -> {
                    appImage = imageAdapter.fromJson(reader)
                }
                4 -> {
                    webImage = imageAdapter.fromJson(reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The id check runs after endObject, so the whole object has been consumed before a
        // missing id raises an error.
        return OnboardingStep(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            title = title,
            description = description,
            appImage = appImage,
            webImage = webImage
        )
    }

    override fun toString() = "GeneratedJsonAdapter(OnboardingStep)"
}
