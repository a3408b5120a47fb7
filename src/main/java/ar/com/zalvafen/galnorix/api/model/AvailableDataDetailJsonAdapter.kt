/*
 * Converts AvailableDataDetail to and from a JSON object with the keys internet, others, sms,
 * voices and show_faqs, passing each value to an adapter taken from the Moshi instance at
 * construction. Reading gathers each key's value into a local. It then builds the object through
 * the plain constructor, or through a reflected Kotlin defaults constructor, cached after its
 * first lookup, when show_faqs was absent. The four other values must be present and non-null.
 * Writing emits all five keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ADVERTENCIA: Este archivo fue generado automáticamente por el plugin Moshi.
 */
class AvailableDataDetailJsonAdapter(moshi: Moshi) :
        JsonAdapter<AvailableDataDetail>() {

    /**
     * The index of each name is what selectName returns, so this order must match the when
     * branches in fromJson (internet is 0, show_faqs is 4).
     */
    private val options: JsonReader.Options = JsonReader.Options.of("internet", "others", "sms",
            "voices", "show_faqs")

    private val internetDataAdapter: JsonAdapter<InternetData> =
            moshi.adapter<InternetData>(InternetData::class.java, emptySet(), "internet")

    /**
     * One list adapter serves others, sms and voices, since all three hold List<AvailableData>;
     * the last argument is the property name Moshi puts in its error messages.
     */
    private val listOfAvailableDataAdapter: JsonAdapter<List<AvailableData>> =
            moshi.adapter<List<AvailableData>>(Types.newParameterizedType(MutableList::class.java,
            AvailableData::class.java), emptySet(), "otherAvailable")

    private val nullableActionLinkAdapter: JsonAdapter<ActionLink?> =
            moshi.adapter<ActionLink?>(ActionLink::class.java, emptySet(), "frequentQuestions")


    @Volatile
    private var constructorRef: Constructor<AvailableDataDetail>? = null
    /**
     * The capacity 41 is the exact length: 21 characters for GeneratedJsonAdapter(, 19 for
     * AvailableDataDetail and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("AvailableDataDetail").append(')') }

    override fun fromJson(reader: JsonReader): AvailableDataDetail {
        var internet: InternetData? = null
        var otherAvailable: List<AvailableData>? = null
        var sms: List<AvailableData>? = null
        var voices: List<AvailableData>? = null
        var frequentQuestions: ActionLink? = null

        // A set bit 4 (value 16) means frequentQuestions was not read; -1 starts with every bit
        // set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here at once, while an absent key is reported
                    // only after the object ends; a repeated key overwrites the earlier value.
                    internet = internetDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("internet",
                            "internet", reader)
                }

                1 -> {
                    otherAvailable = listOfAvailableDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("otherAvailable",
                            "others", reader)
                }

                2 -> {
                    sms = listOfAvailableDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sms", "sms", reader)
                }

                3 -> {
                    voices = listOfAvailableDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("voices",
                            "voices", reader)
                }

                4 -> {
                    frequentQuestions = nullableActionLinkAdapter.fromJson(reader)
                    // Clears bit 4 to record that show_faqs appeared, even with a null value: -1
                    // and -17 gives -17.
                    mask0 = mask0 and -17
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -17 means show_faqs was seen, so every argument is known; otherwise mask0 is still -1.
        if (mask0 == -17) {
            @Suppress("UNCHECKED_CAST")
            return AvailableDataDetail(
                    internet = internet ?: throw Util.missingProperty("internet", "internet", reader),
                    otherAvailable = otherAvailable ?: throw Util.missingProperty("otherAvailable", "others", reader),
                    sms = sms ?: throw Util.missingProperty("sms", "sms", reader),
                    voices = voices ?: throw Util.missingProperty("voices", "voices", reader),
                    frequentQuestions = frequentQuestions
            )
        } else {
            // This constructor takes the five properties plus the mask and a marker; because bit 4
            // is set, Kotlin substitutes the declared default for frequentQuestions instead of the
            // passed null, and the trailing null fills the marker slot.
            val localConstructor: Constructor<AvailableDataDetail> = constructorRef ?:
                    AvailableDataDetail::class.java.getDeclaredConstructor(InternetData::class.java, List::class.java,
                            List::class.java, List::class.java, ActionLink::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            return localConstructor.newInstance(
                    internet ?: throw Util.missingProperty("internet", "internet", reader),
                    otherAvailable ?: throw Util.missingProperty("otherAvailable", "others", reader),
                    sms ?: throw Util.missingProperty("sms", "sms", reader),
                    voices ?: throw Util.missingProperty("voices", "voices", reader),
                    frequentQuestions,
                    mask0,
                    null
                )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AvailableDataDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("internet")
        internetDataAdapter.toJson(writer, value_.internet)
        writer.name("others")
        listOfAvailableDataAdapter.toJson(writer, value_.otherAvailable)
        writer.name("sms")
        listOfAvailableDataAdapter.toJson(writer, value_.sms)
        writer.name("voices")
        listOfAvailableDataAdapter.toJson(writer, value_.voices)
        writer.name("show_faqs")
        nullableActionLinkAdapter.toJson(writer, value_.frequentQuestions)
        writer.endObject()
    }
}
