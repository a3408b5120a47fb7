/*
 * Converts Notification objects to and from JSON with Moshi. Each JSON key in options is read or
 * written by one of the delegate adapters built from the shared Moshi instance. fromJson collects
 * fields into locals and then builds the object in one of two ways. If every property with a
 * default was present, it uses the primary constructor. Otherwise it uses Kotlin's synthetic
 * default-argument constructor, found by reflection once and cached in constructorRef.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.zendalix.mobile.commons.api.model.CardStyle
import com.zendalix.mobile.commons.api.model.Type
import java.lang.reflect.Constructor

class NotificationJsonAdapter(moshi: Moshi) : JsonAdapter<Notification>() {
    /**
     * selectName returns an index into this list, so the order here fixes the case numbers in
     * fromJson; the JSON key info feeds infoCard and click_to_call feeds clickToCall.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id","type","priority","status","title","tags","message","actions","icon","period","click_to_call","flow","info")

    /**
     * Shared by id, title and message, which fromJson rejects when they are null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val typeAdapter: JsonAdapter<Type> = moshi.adapter(Type::class.java, emptySet(), "type")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "priority")

    private val nullableStatusAdapter: JsonAdapter<Status?> = moshi.adapter(Status::class.java, emptySet(), "status")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "tags")

    private val nullableActionButtonAdapter: JsonAdapter<ActionButton?> = moshi.adapter(ActionButton::class.java, emptySet(), "actions")

    /**
     * Shared by icon, period, clickToCall and flow; null is accepted in both directions.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "icon")

    private val nullableCardStyleAdapter: JsonAdapter<CardStyle?> = moshi.adapter(CardStyle::class.java, emptySet(), "infoCard")
    @Volatile
    private var constructorRef: Constructor<Notification>? = null
    override fun toString(): String {
        return "GeneratedJsonAdapter(Notification)"
    }

    /**
     * Writes all thirteen keys in a fixed order, passing nullable fields to the nullable adapters.
     * A null Notification itself is rejected, so callers must wrap the adapter with nullSafe() to
     * allow it.
     */
    override fun toJson(writer: JsonWriter, value_: Notification?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        this.stringAdapter.toJson(writer, value_.id)

        writer.name("type")
        this.typeAdapter.toJson(writer, value_.type)

        writer.name("priority")
        this.intAdapter.toJson(writer, value_.priority)

        writer.name("status")
        this.nullableStatusAdapter.toJson(writer, value_.status)

        writer.name("title")
        this.stringAdapter.toJson(writer, value_.title)

        writer.name("tags")
        this.nullableListOfStringAdapter.toJson(writer, value_.tags)

        writer.name("message")
        this.stringAdapter.toJson(writer, value_.message)

        writer.name("actions")
        this.nullableActionButtonAdapter.toJson(writer, value_.actions)

        writer.name("icon")
        this.nullableStringAdapter.toJson(writer, value_.icon)

        writer.name("period")
        this.nullableStringAdapter.toJson(writer, value_.period)

        writer.name("click_to_call")
        this.nullableStringAdapter.toJson(writer, value_.clickToCall)

        writer.name("flow")
        this.nullableStringAdapter.toJson(writer, value_.flow)

        writer.name("info")
        this.nullableCardStyleAdapter.toJson(writer, value_.infoCard)

        writer.endObject()
    }

    /**
     * Walks the object once, keeping the last value seen for a repeated key. Required fields (id,
     * type, priority, title, message) throw unexpectedNull on an explicit JSON null and
     * missingProperty when absent. The other fields stay null locally when absent.
     */
    override fun fromJson(reader: JsonReader): Notification? {
        var id: String? = null

        var type: Type? = null

        var priority: Int? = null
        var status: Status? = null
        var title: String? = null
        var tags: List<String>? = null
        var message: String? = null
        var actions: ActionButton? = null
        var icon: String? = null
        var period: String? = null
        var clickToCall: String? = null
        var flow: String? = null
        var infoCard: CardStyle? = null
        // Bits are cleared for each read property that has a default value
        var mask0Without1 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Keys not in options are skipped together with their value, so unknown fields
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "id",
                                    "id",
                                    reader)
                }
                1 -> {
                    type = this.typeAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "type",
                                    "type",
                                    reader)
                }
                2 -> {
                    priority = this.intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "priority",
                                    "priority",
                                    reader)
                }
                3 -> {
                    status = this.nullableStatusAdapter.fromJson(reader)
                    // Bit 3 matches status being the constructor's fourth parameter (index 3);
                    // tags, flow and infoCard use bits 5, 11 and 12 the same way.
                    mask0Without1 = mask0Without1 and 0x00000008.inv()
                }
                4 -> {
                    title = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "title",
                                    "title",
                                    reader)
                }
                5 -> {
                    tags = this.nullableListOfStringAdapter.fromJson(reader)
                    mask0Without1 = mask0Without1 and 0x00000020.inv()
                }
                6 -> {
                    message = this.stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                    "message", "message", reader)
                }
                7 -> {
                    // actions, icon, period and clickToCall clear no bit, so when absent they are
                    // passed as null rather than as a default.
                    actions = this.nullableActionButtonAdapter.fromJson(reader)
                }
                8 -> {
                    icon = this.nullableStringAdapter.fromJson(reader)
                }
                9 -> {
                    period = this.nullableStringAdapter.fromJson(reader)
                }
                10 -> {
                    clickToCall = this.nullableStringAdapter.fromJson(reader)
                }
                11 -> {
                    flow = this.nullableStringAdapter.fromJson(reader)
                    mask0Without1 = mask0Without1 and 0x00000800.inv() // flow
                }
                12 -> {
                    infoCard = this.nullableCardStyleAdapter.fromJson(reader)
                    mask0Without1 = mask0Without1 and 0x00001000.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffe7d7 is -1 with bits 3, 5, 11 and 12 cleared (0x8 + 0x20 + 0x800 + 0x1000 =
        // 0x1828). It matches only when status, tags, flow and infoCard were all present, even as
        // JSON null, so every argument can be given directly.
        if (mask0Without1 == 0xffffe7d7.toInt()) {
            return Notification(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
                status = status,
                title = title ?: throw Util.missingProperty("title", "title", reader),
                tags = tags,
                message = message ?: throw Util.missingProperty("message", "message", reader),
                actions = actions,
                icon = icon,
                period = period,
                clickToCall = clickToCall,
                flow = flow,
                infoCard = infoCard
            )
        }
        // Otherwise the synthetic constructor takes the values plus the mask and a marker, and a
        // bit still set makes it use that parameter's default. Example: JSON without tags or flow
        // leaves the mask at 0xffffe7d7 | 0x20 | 0x800 = 0xffffeff7. Tags and flow then get their
        // defaults, while status and infoCard take the values that were read.
        val localConstructor: Constructor<Notification> = this.constructorRef
            ?: Notification::class.java.getDeclaredConstructor(String::class.java, Type::class.java, Int::class.java, Status::class.java, String::class.java, List::class.java, String::class.java, ActionButton::class.java, String::class.java, String::class.java, String::class.java, String::class.java , CardStyle::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Stored after the first lookup so later slow-path calls skip reflection.
                this.constructorRef = it
            }
        // Required fields are checked again here because this path is reached whenever any
        // defaulted field was missing; the final null fills the marker slot.
        return localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    type ?: throw Util.missingProperty("type", "type", reader),
                    priority
                            ?: throw Util.missingProperty("priority", "priority", reader),
                    status,
                    title ?: throw Util.missingProperty("title", "title", reader),
                    tags,
                    message ?: throw Util.missingProperty("message", "message", reader),
                    actions,
                    icon,
                    period,
                    clickToCall,
                    flow,
                    infoCard,
                    mask0Without1,
                    null
            )
    }
}
