/*
 * Parses and writes a MartechBannerResponse, whose five properties all have Kotlin defaults.
 * fromJson records which keys appear by clearing bits in mask1. If all five were read, it calls
 * the normal constructor. Otherwise it calls the synthetic defaults constructor, found by
 * reflection and cached in constructorRef, so that absent fields take their defaults. toJson
 * always writes all five keys in a fixed order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MartechBannerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MartechBannerResponse>() {
    private val options =
            JsonReader.Options.of("icon", "title", "description", "action", "metrics")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "icon")
    private val actionLinkAdapter: JsonAdapter<ActionLink> =
            moshi.adapter(ActionLink::class.java, emptySet(), "action")
    private val martechMetricsAdapter: JsonAdapter<MartechMetrics> =
            moshi.adapter(MartechMetrics::class.java, emptySet(), "metrics")

    @Volatile
    private var constructorRef: Constructor<MartechBannerResponse>? = null

    override fun fromJson(reader: JsonReader): MartechBannerResponse {
        var icon: String? = null
        var title: String? = null
        var description: String? = null
        var action: ActionLink? = null
        var metrics: MartechMetrics? = null

        // Every bit starts set. Bit i stands for option i and is cleared when that key is read, so
        // a bit still set later means "use the default".
        var mask1 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws instead of falling back to the default, because only an
                // absent key leaves the bit set.
                0 -> {
                    icon = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("icon", "icon", reader)
                    mask1 = mask1 and 0x00000001.inv()
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("title", "title", reader)
                    mask1 = mask1 and 0x00000002.inv()
                }
                2 -> {
                    description = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("description", "description", reader)
                    mask1 = mask1 and 0x00000004.inv()
                }
                3 -> {
                    action = actionLinkAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("action", "action", reader)
                    mask1 = mask1 and 0x00000008.inv()
                }
                4 -> {
                    metrics = martechMetricsAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("metrics", "metrics", reader)
                    mask1 = mask1 and 0x00000010.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 has only the low five bits clear. That happens only when all five keys were
        // read, so every local is non-null and the !! calls cannot fail.
        if (mask1 == 0xffffffe0.toInt()) {
            // All parameters with defaults are present.
            return MartechBannerResponse(
                    icon = icon!!,
                    title = title!!,
                    description = description!!,
                    action = action!!,
                    metrics = metrics!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            var localConstructor: Constructor<MartechBannerResponse>? = constructorRef
            if (localConstructor == null) {
                // The synthetic constructor takes the five properties, then the int mask, then a
                // DefaultConstructorMarker, in that order.
                localConstructor = MartechBannerResponse::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        ActionLink::class.java,
                        MartechMetrics::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = localConstructor
            }
            // Example: with only icon and title present, mask1 is 0xfffffffc. Bits 2 to 4 stay
            // set, so description, action and metrics take their defaults and their null arguments
            // are ignored. The marker argument is passed as null.
            return localConstructor!!.newInstance(
                    icon,
                    title,
                    description,
                    action,
                    metrics,
                    mask1,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: MartechBannerResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written, even when it holds its default value.
        writer.beginObject()
        writer.name("icon")
        stringAdapter.toJson(writer, value.icon)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("action")
        actionLinkAdapter.toJson(writer, value.action)
        writer.name("metrics")
        martechMetricsAdapter.toJson(writer, value.metrics)
        writer.endObject()
    }

    override fun toString(): String =
            "GeneratedJsonAdapter(MartechBannerResponse)"
}
