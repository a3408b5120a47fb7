/*
 * Converts BannerAlertItem to and from a JSON object of twelve string members, mapping underscored
 * JSON names such as primaryAction_type onto camel-case properties. fromJson matches names through
 * the shared options table and gathers values in locals. It also tracks in a bit mask which
 * defaulted properties appeared, then calls either the primary constructor or, reflectively, the
 * synthetic defaults constructor. toJson writes all twelve names back in the same order. Optional
 * members go through the nullable string adapter, and type and description go through the non-null
 * one.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [ar.com.zalvafen.galnorix.api.model.BannerAlertItem].
 */
public class BannerAlertItemJsonAdapter(moshi: Moshi) : JsonAdapter<BannerAlertItem>() {
    /**
     * selectName returns an index into this list, and fromJson's when branches use the same
     * indices, so reordering or inserting a name means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("alertId", "type", "title",
        "description", "primaryAction_type", "primaryAction_text", "primaryAction_url",
        "primaryAction_clickToCall", "secondaryAction_type", "secondaryAction_text",
        "secondaryAction_url", "secondaryAction_clickToCall")

    /**
     * Serves alertId, title and the eight action members.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter<String?>(String::class.java, emptySet(), "alertId")

    /**
     * Serves type and description; fromJson follows each read with ?: throw, so a null result
     * becomes an unexpectedNull error naming the property.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<BannerAlertItem>? = null

    /**
     * Capacity 37 is the exact output length: 21 for the prefix, 15 for the class name and 1 for
     * the parenthesis.
     */
    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("BannerAlertItem").append(')')
        }


    override fun fromJson(reader: JsonReader): BannerAlertItem? {
        var alertId: String? = null
        var type: String? = null
        var title: String? = null
        var description: String? = null
        var primaryActionType: String? = null
        var primaryActionText: String? = null
        var primaryActionUrl: String? = null
        var primaryActionClickToCall: String? = null
        var secondaryActionType: String? = null
        var secondaryActionText: String? = null
        var secondaryActionUrl: String? = null
        var secondaryActionClickToCall: String? = null
        // All 32 bits start set, and reading a defaulted name clears its bit even when the value
        // is null, so an explicit JSON null replaces the default instead of falling back to it.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName drops the unmatched name and skipValue consumes its whole value,
                    // nested objects included, which keeps the reader aligned on the next name.
                    reader.skipValue()
                }
                0 -> {
                    // alertId clears no mask bit, so when absent it simply stays null; a repeated
                    // name keeps the last value read.
                    alertId = this.nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    type = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                }
                2 -> {
                    title = this.nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and 0xfffffffb
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    description = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("description", "description", reader)
                }
                4 -> {
                    primaryActionType = this.nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and 0xffffffef
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    primaryActionText = this.nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and 0xffffffdf
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    primaryActionUrl = this.nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and 0xffffffbf
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    primaryActionClickToCall = this.nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and 0xffffff7f
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    secondaryActionType = this.nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and 0xfffffeff
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    secondaryActionText = this.nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and 0xfffffdff
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    secondaryActionUrl = this.nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and 0xfffffbff
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    secondaryActionClickToCall = this.nullableStringAdapter.fromJson(reader)
                    // $mask = $mask and 0xfffff7ff
                    mask0 = mask0 and 0x800.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffff00b has bits 2 and 4 to 11 clear and bits 0, 1 and 3 set, so equality means all
        // nine defaulted names were read. Example: JSON carrying only type and description leaves
        // mask0 at -1 and takes the else branch.
        if (mask0 == 0xfffff00b.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return BannerAlertItem(
                alertId = alertId,
                type = type ?: throw Util.missingProperty("type", "type", reader),
                title = title,
                description = description ?: throw Util.missingProperty("description",
                        "description", reader),
                primaryActionType = primaryActionType,
                primaryActionText = primaryActionText,
                primaryActionUrl = primaryActionUrl,
                primaryActionClickToCall = primaryActionClickToCall,
                secondaryActionType = secondaryActionType,
                secondaryActionText = secondaryActionText,
                secondaryActionUrl = secondaryActionUrl,
                secondaryActionClickToCall = secondaryActionClickToCall
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<BannerAlertItem> =
                this.constructorRef ?:
                    BannerAlertItem::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Each bit still set tells the synthetic constructor to use that parameter's declared
            // default. Reading title alone gives 0xfffffffb, so title keeps the parsed value and
            // parameters 4 to 11 take defaults. type and description are checked here too, and the
            // final null fills the DefaultConstructorMarker slot.
            return localConstructor.newInstance(
                alertId,
                type ?: throw Util.missingProperty("type", "type", reader),
                title,
                description ?: throw Util.missingProperty("description", "description", reader),
                primaryActionType,
                primaryActionText,
                primaryActionUrl,
                primaryActionClickToCall,
                secondaryActionType,
                secondaryActionText,
                secondaryActionUrl,
                secondaryActionClickToCall,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Writes every name in the order of the options table; null values go through the nullable
     * adapter, so whether such a name appears depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: BannerAlertItem?) {
        if (value_ == null) {
            // A null item is expected to be handled by wrapping this adapter with nullSafe()
            // before this method runs.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("alertId")
        this.nullableStringAdapter.toJson(writer, value_.alertId)
        writer.name("type")
        this.stringAdapter.toJson(writer, value_.type)
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        this.stringAdapter.toJson(writer, value_.description)
        writer.name("primaryAction_type")
        this.nullableStringAdapter.toJson(writer, value_.primaryActionType)
        writer.name("primaryAction_text")
        this.nullableStringAdapter.toJson(writer, value_.primaryActionText)
        writer.name("primaryAction_url")
        this.nullableStringAdapter.toJson(writer, value_.primaryActionUrl)
        writer.name("primaryAction_clickToCall")
        this.nullableStringAdapter.toJson(writer, value_.primaryActionClickToCall)
        writer.name("secondaryAction_type")
        this.nullableStringAdapter.toJson(writer, value_.secondaryActionType)
        writer.name("secondaryAction_text")
        this.nullableStringAdapter.toJson(writer, value_.secondaryActionText)
        writer.name("secondaryAction_url")
        this.nullableStringAdapter.toJson(writer, value_.secondaryActionUrl)
        writer.name("secondaryAction_clickToCall")
        this.nullableStringAdapter.toJson(writer, value_.secondaryActionClickToCall)
        writer.endObject()
    }
}
