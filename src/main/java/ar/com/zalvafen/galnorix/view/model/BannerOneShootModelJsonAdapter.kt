/*
 * Converts BannerOneShootModel to and from JSON with Moshi. fromJson reads fields by name into
 * nullable locals and uses a bit mask to record whether metrics appeared. It then builds the model
 * either through the primary constructor or through Kotlin's default-argument constructor, found
 * once by reflection and cached. toJson writes the seven properties in a fixed order through the
 * same per-type adapters, which are built once when the adapter is created.
 */
package ar.com.zalvafen.galnorix.view.model

import ar.com.zalvafen.galnorix.api.model.ActionCall
import ar.com.zalvafen.galnorix.api.model.Metric
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BannerOneShootModelJsonAdapter(moshi: Moshi) : JsonAdapter<BannerOneShootModel>() {

    /**
     * The order of these names gives the selectName indices 0 to 6 that the when branches in
     * fromJson match, so both must change together.
     */
    private val options = JsonReader.Options.of("type",
        "icon",
        "title",
        "description",
        "action",
        "buttonText",
        "metrics")

    /**
     * One String adapter serves type, icon, title, description and buttonText, for both reading
     * and writing.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "type")

    private val nullableActionCallAdapter = moshi.adapter<ActionCall>(ActionCall::class.java,
        emptySet(),
        "action")

    private val metricAdapter = moshi.adapter<Metric>(Metric::class.java,
        emptySet(),
        "metrics")

    @Volatile
    private var constructorRef: Constructor<BannerOneShootModel>? = null

    override fun fromJson(reader: JsonReader): BannerOneShootModel {
        var type: String? = null
        var icon: String? = null
        var title: String? = null
        var description: String? = null
        var action: ActionCall? = null
        var buttonText: String? = null
        var metrics: Metric? = null

        // Every bit starts set, meaning "use the default"; only bit 6, the position of the metrics
        // parameter, is ever cleared.
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names and their values are skipped instead of failing the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a required string throws unexpectedNull at once,
                    // while an absent key is only caught after the loop.
                    type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                }
                1 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                }
                2 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                }
                3 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "description",
                        reader)
                }
                4 -> {
                    // action has no null check, so a JSON null and a missing key both leave it
                    // null.
                    action = nullableActionCallAdapter.fromJson(reader)
                }
                5 -> {
                    buttonText = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttonText", "buttonText",
                        reader)
                }
                6 -> {
                    metrics = metricAdapter.fromJson(reader) ?: throw Util.unexpectedNull("metrics", "metrics",
                        reader)
                    // Clearing bit 6 (value 64) turns -1 into -65, recording that metrics was
                    // supplied.
                    mask = mask and -65
                }
            }
        }
        reader.endObject()
        // -65 means metrics was read, so the primary constructor is called directly; metrics!!
        // holds because bit 6 is only cleared after a non-null assignment.
        if (mask == -65) {
            return BannerOneShootModel(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                icon = icon ?: throw Util.missingProperty("icon", "icon", reader),
                title = title ?: throw Util.missingProperty("title", "title", reader),
                description = description ?: throw Util.missingProperty("description", "description", reader),
                action = action,
                buttonText = buttonText ?: throw Util.missingProperty("buttonText", "buttonText", reader),
                metrics = metrics!!
            )
        } else {
            // Reached when metrics is absent: this constructor takes the seven properties, the
            // mask and a marker, and the set bit 6 makes it use Metric() in place of the null
            // passed.
            val localConstructor: Constructor<BannerOneShootModel> = this.constructorRef
                ?: BannerOneShootModel::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    ActionCall::class.java,
                    String::class.java,
                    Metric::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Missing required strings still throw missingProperty here, in parameter order,
            // before any instance is created.
            return localConstructor.newInstance(
                type ?: throw Util.missingProperty("type", "type", reader),
                icon ?: throw Util.missingProperty("icon", "icon", reader),
                title ?: throw Util.missingProperty("title", "title", reader),
                description ?: throw Util.missingProperty("description", "description", reader),
                action,
                buttonText ?: throw Util.missingProperty("buttonText", "buttonText", reader),
                metrics,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BannerOneShootModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key, action included, is written on each call, so output from this method always
        // carries metrics and reads back through the -65 path.
        writer.beginObject()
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
        writer.name("buttonText")
        stringAdapter.toJson(writer, value_.buttonText)
        writer.name("metrics")
        metricAdapter.toJson(writer, value_.metrics)
        writer.endObject()
    }

    /**
     * Produces "GeneratedJsonAdapter(BannerOneShootModel)", naming the model this adapter serves.
     */
    override fun toString(): String {
        val modelClass = "BannerOneShootModel"
        return StringBuilder(41).append("GeneratedJsonAdapter(").append(modelClass).append(')').toString()
    }

}
