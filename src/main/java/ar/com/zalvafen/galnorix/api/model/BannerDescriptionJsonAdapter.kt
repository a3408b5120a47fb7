/*
 * Converts BannerDescription to and from a JSON object with the keys message and message_suffix.
 * fromJson requires message and throws when it is null or absent. It also tracks with a bitmask
 * whether message_suffix appeared. If it did, the plain constructor is called; otherwise a
 * constructor taking the mask and a marker is found by reflection, cached in the volatile
 * constructorRef, and fills in the default. toJson writes both keys in that order and rejects a
 * null value.
 */
package ar.com.zalvafen.galnorix.api.model

import com.zendalix.mobile.commons.api.model.BannerMessageSuffix
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class BannerDescriptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BannerDescription>() {

    /**
     * Index 0 is message and 1 is message_suffix, matching the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("message", "message_suffix")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "message")

    private val nullableBannerMessageSuffixAdapter: JsonAdapter<BannerMessageSuffix?> =
        moshi.adapter(BannerMessageSuffix::class.java, emptySet(), "messageSuffix")

    @Volatile
    private var constructorRef: Constructor<BannerDescription>? = null

    override fun toString(): String =
        buildString(39) {
            append("GeneratedJsonAdapter(").append("BannerDescription")
                .append(')')
        }

    override fun fromJson(reader: JsonReader): BannerDescription {
        var message: String? = null
        var messageSuffix: BannerMessageSuffix? = null
        // Bit 1 (value 2) belongs to messageSuffix, the second parameter. It starts set, which
        // means use the default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for message throws unexpectedNull at once, while a missing key is
                // caught after the loop by missingProperty.
                0 -> message =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "message",
                        "message",
                        reader
                    )
                1 -> {
                    messageSuffix = nullableBannerMessageSuffixAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffd equals -1 and -3, so the plain constructor is taken only when message_suffix
        // was present, even as null.
        if (mask0 == 0xfffffffd.toInt()) {
            return BannerDescription(
                message = message ?: throw Util.missingProperty("message", "message", reader),
                messageSuffix = messageSuffix
            )
        } else {
            val localConstructor: Constructor<BannerDescription> =
                this.constructorRef ?: BannerDescription::class.java.getDeclaredConstructor(
                    String::class.java,
                    BannerMessageSuffix::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The trailing null fills the marker slot. mask0 is still -1 here, so messageSuffix
            // gets its declared default.
            return localConstructor.newInstance(
                message ?: throw Util.missingProperty("message", "message", reader),
                messageSuffix,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: BannerDescription?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("message_suffix")
        nullableBannerMessageSuffixAdapter.toJson(writer, value.messageSuffix)
        writer.endObject()
    }
}
