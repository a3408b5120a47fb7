/*
 * Turns JSON objects into HighlightedOffer and back using Moshi. fromJson matches each key against
 * options and decodes it through the per-type adapters built once in the constructor. It also
 * tracks in mask0 whether the defaulted metrics key was seen. When it was, the normal constructor
 * is called; when not, the Kotlin synthetic defaults constructor is looked up by reflection,
 * cached in constructorRef and told through mask0 to supply Metric(). toJson writes the seven keys
 * back in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HighlightedOfferJsonAdapter(moshi: Moshi) : JsonAdapter<HighlightedOffer>() {
    /**
     * selectName returns the index of a name in this list, so the when branches in fromJson depend
     * on this exact order: position is 0 and metrics is 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("position", "type",
            "icon", "title", "description", "action", "metrics")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "position")

    /**
     * There is one adapter per distinct type, and this String adapter is shared by type, icon,
     * title and description.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "type")

    /**
     * Unlike the other results, this one is kept even when null, so an explicit JSON null and a
     * missing action key both leave action null.
     */
    private val nullableActionCallAdapter: JsonAdapter<ActionCall?> =
            moshi.adapter(ActionCall::class.java, emptySet(), "action")

    private val metricAdapter: JsonAdapter<Metric> = moshi.adapter(Metric::class.java, emptySet(),
            "metrics")

    @Volatile
    private var constructorRef: Constructor<HighlightedOffer>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("HighlightedOffer").append(')')
    }

    /**
     * A required key that is absent raises missingProperty after the object is closed, while a
     * present key holding null raises unexpectedNull at once; a key seen twice keeps its last
     * value.
     */
    override fun fromJson(reader: JsonReader): HighlightedOffer {
        var position: Int? = null
        var type: String? = null
        var icon: String? = null
        var title: String? = null
        var description: String? = null
        var action: ActionCall? = null
        var metrics: Metric? = null
        // Every bit starts set, meaning "use the default"; bit 6 (0x40) stands for metrics, the
        // seventh constructor parameter and the only one with a default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unmatched names return -1 and are skipped together with their values, so extra
            // fields in the payload do not fail parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    position = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("position", "position", reader)
                }
                1 -> type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                2 -> icon = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("icon", "icon", reader)
                3 -> title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                4 -> description = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("description", "description", reader)
                5 -> {
                    action = nullableActionCallAdapter.fromJson(reader)
                }
                6 -> {
                    metrics = metricAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("metrics", "metrics", reader)
                    // Clearing bit 6 marks metrics as supplied: -1 and 0xffffffbf gives
                    // 0xffffffbf.
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // This equality holds only when metrics was read, which also guarantees that the cast
        // below sees a non-null Metric.
        if (mask0 == 0xffffffbf.toInt()) {
            // All parameters with defaults are set, call the constructor directly.
            return HighlightedOffer(
                    position = position ?: throw Util.missingProperty("position", "position",
                            reader),
                    type = type ?: throw Util.missingProperty("type", "type", reader),
                    icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
                    title = title ?: throw Util.missingProperty("title", "title", reader),
                    description = description ?: throw Util.missingProperty("description",
                            "description", reader),
                    action = action,
                    metrics = metrics as Metric
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<HighlightedOffer> = this.constructorRef ?:
                    HighlightedOffer::class.java.getDeclaredConstructor(
                        Int::class.javaPrimitiveType, String::class.java, String::class.java,
                        String::class.java, String::class.java, ActionCall::class.java,
                        Metric::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The trailing mask and null marker select the synthetic constructor; with mask0 still
            // -1, it substitutes Metric() for the null metrics argument, while bits for parameters
            // without defaults leave those values unchanged.
            return localConstructor.newInstance(
                    position ?: throw Util.missingProperty("position", "position", reader),
                    type ?: throw Util.missingProperty("type", "type", reader),
                    icon ?: throw Util.missingProperty("icon", "icon", reader),
                    title ?: throw Util.missingProperty("title", "title", reader),
                    description ?: throw Util.missingProperty("description", "description", reader),
                    action,
                    metrics,
                    mask0,
                    null
            )
        }
    }

    /**
     * Keys are written in the same order as options; a null offer is refused rather than written
     * as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: HighlightedOffer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("position")
        intAdapter.toJson(writer, value_.position)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("action")
        nullableActionCallAdapter.toJson(writer, value_.action)
        writer.name("metrics")
        metricAdapter.toJson(writer, value_.metrics)
        writer.endObject()
    }
}
