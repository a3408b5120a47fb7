/*
 * Converts OfferBanner to and from JSON with Moshi. fromJson reads keys in any order into local
 * variables. It rejects explicit nulls and absent values for required fields, and records in a
 * bitmask which defaulted fields were present. When all four defaulted fields appeared, it calls
 * the primary constructor. Otherwise it calls Kotlin's synthetic defaults constructor, found by
 * reflection and cached in constructorRef. toJson writes all nine fields in declaration order.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.zendalix.mobile.commons.api.model.Type
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

/**
 * Moshi adapter for [OfferBanner].
 */
class OfferBannerJsonAdapter(moshi: Moshi) : JsonAdapter<OfferBanner>() {
    /**
     * The position of each name here is the index selectName returns, so this order must match the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "type",
        "priority",
        "status",
        "title",
        "message",
        "actions",
        "icon",
        "flow"
    )

    /**
     * Shared by the required id, title and message fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    private val typeAdapter: JsonAdapter<Type> =
        moshi.adapter(Type::class.java, emptySet(), "type")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "priority")
    private val nullableStatusAdapter: JsonAdapter<Status?> =
        moshi.adapter(Status::class.java, emptySet(), "status")
    private val nullableActionButtonAdapter: JsonAdapter<ActionButton?> =
        moshi.adapter(ActionButton::class.java, emptySet(), "actions")
    /**
     * Shared by icon and flow, which both accept null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "icon")

    /**
     * Holds the defaults constructor after its first lookup; volatile so a stored reference is
     * visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<OfferBanner>? = null

    override fun toString(): String {
        // 33 is the exact length of "GeneratedJsonAdapter(OfferBanner)".
        return buildString(33) {
            append("GeneratedJsonAdapter(")
            append("OfferBanner")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): OfferBanner? {
        var id: String? = null
        var type: Type? = null
        var priority: Int? = null
        var status: Status? = null
        var title: String? = null
        var message: String? = null
        var actions: ActionButton? = null
        var icon: String? = null
        var flow: String? = null
        // Every bit starts set. Bits 3, 6, 7 and 8 match the parameter positions of status,
        // actions, icon and flow, and each is cleared when that key is read, even with a null
        // value. A bit still set tells the synthetic constructor to use that parameter's default.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }

                // A key seen twice overwrites the earlier value. An explicit null for a required
                // field throws here, while an absent one throws only after the object ends.
                0 ->
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader
                    )

                1 -> type = typeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)

                2 -> priority = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("priority", "priority", reader)

                3 -> {
                    status = nullableStatusAdapter.fromJson(reader)
                    // An explicit JSON null leaves status null rather than Status.UNKNOWN, because
                    // clearing the bit suppresses the default.
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "title",
                    "title",
                    reader
                )

                5 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "message",
                    "message",
                    reader
                )

                6 -> {
                    actions = nullableActionButtonAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    icon = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }

                8 -> {
                    flow = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }
            }
        }
        reader.endObject()

        // 0xfffffe37 is -1 with bits 0x8, 0x40, 0x80 and 0x100 cleared, meaning all four defaulted
        // keys were present. Example: JSON holding only status and icon leaves 0xffffff77, so the
        // reflective path runs and actions and flow get their null defaults.
        return if (mask == 0xfffffe37.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            OfferBanner(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
                status = status,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                message = message ?: throw Util.missingProperty("message", "message", reader),
                actions = actions,
                icon = icon,
                flow = flow
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: OfferBanner::class.java.getDeclaredConstructor(
                String::class.java,
                Type::class.java,
                Int::class.javaPrimitiveType,
                Status::class.java,
                String::class.java,
                String::class.java,
                ActionButton::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

            // The mask follows the nine values, then null fills the DefaultConstructorMarker slot;
            // arguments are evaluated left to right, so the first absent required field throws.
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                priority ?: throw Util.missingProperty("priority", "priority", reader),
                status,
                title ?: throw Util.missingProperty("title", "title", reader),
                message ?: throw Util.missingProperty("message", "message", reader),
                actions,
                icon,
                flow,
                mask,
                /*DefaultConstructorMarker*/null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: OfferBanner?) {
        // A null banner is rejected here; wrapping the adapter with nullSafe() handles null before
        // this call.
        value_ ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        // Null nullable fields still go through their adapters, and whether their names appear
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("type")
        typeAdapter.toJson(writer, value_.type)

        writer.name("priority")
        intAdapter.toJson(writer, value_.priority)

        writer.name("status")
        nullableStatusAdapter.toJson(writer, value_.status)

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("message")
        stringAdapter.toJson(writer, value_.message)

        writer.name("actions")
        nullableActionButtonAdapter.toJson(writer, value_.actions)

        writer.name("icon")
        nullableStringAdapter.toJson(writer, value_.icon)

        writer.name("flow")
        nullableStringAdapter.toJson(writer, value_.flow)

        writer.endObject()
    }
}
