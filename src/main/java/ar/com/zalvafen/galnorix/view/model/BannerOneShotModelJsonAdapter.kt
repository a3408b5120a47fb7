/*
 * Maps a BannerOneShotModel to and from a JSON object with Moshi. Each property is handled by a
 * type-specific adapter that is fetched once from the Moshi instance. fromJson matches keys
 * against a fixed option list and clears one bit in a mask for each property it sees. If all six
 * were read, it calls the primary constructor directly. Otherwise it reflectively calls a cached
 * constructor that also takes the mask. toJson writes the six names in a fixed order.
 */
package ar.com.zalvafen.galnorix.view.model

import ar.com.zalvafen.galnorix.api.model.Metric
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BannerOneShotModelJsonAdapter(moshi: Moshi) : JsonAdapter<BannerOneShotModel>() {

    /**
     * The position of each name here is the index returned by selectName, so it must stay in step
     * with the when branches 0 to 5.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("variant", "icon", "action",
            "title", "description", "metrics")

    private val variantAdapter: JsonAdapter<Variant> = moshi.adapter(Variant::class.java,
            emptySet(), "variant")

    /**
     * One String adapter serves icon, title and description.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "icon")

    private val actionBannerAdapter: JsonAdapter<ActionBanner> =
            moshi.adapter(ActionBanner::class.java, emptySet(), "action")

    /**
     * Metrics is the only property whose adapter allows a JSON null.
     */
    private val nullableMetricAdapter: JsonAdapter<Metric?> =
            moshi.adapter(Metric::class.java, emptySet(), "metrics")

    /**
     * The constructor is looked up lazily and cached. Volatile makes the published reference
     * visible across threads; two threads racing here just perform the lookup twice.
     */
    @Volatile
    private var constructorRef: Constructor<BannerOneShotModel>? = null
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("BannerOneShotModel").append(')')
    }

    override fun fromJson(reader: JsonReader): BannerOneShotModel? {
        var variant: Variant? = null
        var icon: String? = null
        var action: ActionBanner? = null
        var title: String? = null
        var description: String? = null
        var metrics: Metric? = null
        // Starts with every bit set, and each property read clears its own bit. For example,
        // reading variant clears 0x1.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a non-null property fails immediately through
                    // Util.unexpectedNull, so the casts later on never see null for a property
                    // that was read.
                    variant = variantAdapter.fromJson(reader) ?: throw Util.unexpectedNull("variant",
                            "variant", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon",
                            "icon", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    action = actionBannerAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "action", "action", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                            "title", reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                            "description", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    // An explicit null still clears the bit, so a null metrics is treated as
                    // present, not as absent.
                    metrics = nullableMetricAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -64 is every bit set except the low six, meaning all six properties were read. If
        // metrics is missing, the mask is -64 | 0x20, which is -32, and the reflective path is
        // taken.
        return if (mask0 == -64) {
            BannerOneShotModel(variant as Variant, icon as String, action as ActionBanner, title as String,
                description as String, metrics)
        } else {
            val localConstructor: Constructor<BannerOneShotModel>? = constructorRef
            val constructorToUse =
                if (localConstructor == null) {
                    // The parameter list is the six property types, then the Int mask, then the
                    // marker type. The trailing null passed below fills the marker slot.
                    val newConstructor = BannerOneShotModel::class.java.getDeclaredConstructor(Variant::class.java, String::class.java, ActionBanner::class.java, String::class.java, String::class.java, Metric::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    this.constructorRef = newConstructor
                    newConstructor
                } else {
                    localConstructor
                }
            constructorToUse.newInstance(variant, icon, action, title, description, metrics, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: BannerOneShotModel?) {
        // A null model is rejected; callers must wrap the adapter with nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("variant")
        variantAdapter.toJson(writer, value_.variant)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("action")
        actionBannerAdapter.toJson(writer, value_.action)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("metrics")
        // When metrics is null, the writer's serializeNulls setting decides whether the metrics
        // name appears in the output.
        nullableMetricAdapter.toJson(writer, value_.metrics)
        writer.endObject()
    }
}
