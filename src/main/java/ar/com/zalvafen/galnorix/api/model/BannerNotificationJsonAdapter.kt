/*
 * Converts BannerNotification to and from a JSON object with seven required fields. fromJson
 * matches each key against a prebuilt options table, hands the value to a child adapter that Moshi
 * supplies once at construction, and builds the object only after the closing brace. toJson writes
 * the same seven keys in a fixed order through the same child adapters.
 */
package ar.com.zalvafen.galnorix.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import com.zendalix.mobile.commons.api.model.Type

class BannerNotificationJsonAdapter(moshi: Moshi) : JsonAdapter<BannerNotification>() {

    /**
     * Positions here are the indices selectName returns, so the when branches in fromJson depend
     * on this exact order.
     */
    private val options = JsonReader.Options.of(
        "id", "type", "priority", "title", "message", "actions", "icon"
    )

    /**
     * One String adapter is shared by id, title, message and icon.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "id")
    private val typeAdapter = moshi.adapter<Type>(Type::class.java, emptySet(), "type")
    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "priority")
    private val actionButtonAdapter = moshi.adapter<ActionButton>(ActionButton::class.java, emptySet(), "actions")

    override fun toString(): String {
        // The capacity only presizes the builder; the result is
        // GeneratedJsonAdapter(BannerNotification).
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("BannerNotification").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): BannerNotification {
        // Every field starts null, so after the loop a null means that key never appeared.
        var id: String? = null
        var type: Type? = null
        var priority: Int? = null
        var title: String? = null
        var message: String? = null
        var actions: ActionButton? = null
        var icon: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value; a key present with JSON null fails at
            // once with unexpectedNull.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                1 -> type = typeAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)
                2 -> priority = intAdapter.fromJson(reader) ?: throw unexpectedNull("priority", "priority", reader)
                3 -> title = stringAdapter.fromJson(reader) ?: throw unexpectedNull("title", "title", reader)
                4 -> message = stringAdapter.fromJson(reader) ?: throw unexpectedNull("message", "message", reader)
                5 -> actions = actionButtonAdapter.fromJson(reader) ?: throw unexpectedNull("actions", "actions",reader)
                6 -> icon = stringAdapter.fromJson(reader) ?: throw unexpectedNull("icon", "icon", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName drops the unknown key and skipValue drops its value, including any
                    // nested object or array; both are needed to keep the reader aligned.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys fail here with missingProperty, checked in constructor order; for example,
        // JSON lacking only icon gets through the loop and throws at icon.
        return BannerNotification(
            id = id ?: throw missingProperty("id", "id", reader),
            type = type ?: throw missingProperty("type", "type", reader),
            priority = priority ?: throw missingProperty("priority","priority", reader),
            title = title ?: throw missingProperty("title", "title", reader),
            message = message ?: throw missingProperty("message", "message", reader),
            actions = actions ?: throw missingProperty("actions", "actions", reader),
            icon = icon ?: throw missingProperty("icon", "icon", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: BannerNotification?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in constructor order, so output is deterministic, though fromJson
        // accepts keys in any order.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("priority")
        intAdapter.toJson(writer, value_.priority)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("actions")
        actionButtonAdapter.toJson(writer, value_.actions)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.endObject()
    }
}
