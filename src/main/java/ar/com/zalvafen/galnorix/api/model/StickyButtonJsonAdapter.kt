/*
 * Converts StickyButton to and from the JSON keys label and redirection. Either key may be absent,
 * in which case the data class's empty-string defaults are applied through a reflected synthetic
 * constructor. An explicit null for either key throws.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StickyButtonJsonAdapter(moshi: Moshi)

    : JsonAdapter<StickyButton>() {

    /**
     * Positions here match the numbers of the when branches below.
     */
    private val options = JsonReader.Options.of("label", "redirection")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "label")

    /**
     * Cached after the first reflective lookup so later reads with missing keys skip reflection.
     */
    @Volatile
    private var constructorRef: Constructor<StickyButton>? = null

    override fun toString(): String {

        return buildString(34) {
            append("GeneratedJsonAdapter(").append("StickyButton").append(')')
        }

    }

    override fun fromJson(reader: JsonReader): StickyButton {

        var label: String? = null

        var redirection: String? = null

        // Bits 0 and 1 start set and are cleared as label and redirection are read.
        var mask0 = -1

        reader.beginObject()

        while (reader.hasNext()) {

            when (reader.selectName(options)) {

                -1 -> {

                    reader.skipName()

                    reader.skipValue()

                }

                0 -> {

                    label = stringAdapter.fromJson(reader)

                    // The null check runs before the bit is cleared, so a JSON null never reaches
                    // the defaults path.
                    label ?: throw Util.unexpectedNull("label", "label", reader)

                    mask0 = mask0 and 1.inv()

                }

                1 -> {

                    redirection = stringAdapter.fromJson(reader)

                    redirection ?: throw Util.unexpectedNull("redirection", "redirection", reader)

                    mask0 = mask0 and 2.inv()

                }

            }

        }

        reader.endObject()

        // With both bits cleared the mask is -4 and both locals are non-null, so the casts hold.
        if (mask0 == -4) {

            return StickyButton(
                    label = label as String,
                    redirection = redirection as String
            )

        } else {

            val localConstructor = constructorRef

            // For example, if only label is present the mask is -3, so the synthetic constructor
            // keeps label and substitutes an empty redirection.
            return (localConstructor ?: StickyButton::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)

                    .also { constructorRef = it })

                    .newInstance(label, redirection, mask0, null)

        }

    }

    override fun toJson(writer: JsonWriter, value_: StickyButton?) {

        value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        // Both keys are always written, since neither property can be null.
        writer.beginObject()

        writer.name("label")

        stringAdapter.toJson(writer, value_.label)

        writer.name("redirection")

        stringAdapter.toJson(writer, value_.redirection)

        writer.endObject()

    }

}
