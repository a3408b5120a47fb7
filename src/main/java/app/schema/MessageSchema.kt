/*
 * Mutable schema with a name, version, label and an entry list that starts empty; its type is the
 * shared companion descriptor.
 */
package app.schema

import app.records.Entry
import app.schema.types.Schema
import app.schema.types.TypeDescriptor

class MessageSchema : Schema {
    var name: String? = null
    var version: Int = 0
    var label: String? = null
    val entries: MutableList<Entry> = ArrayList(0)

    companion object {
        val instance = TypeDescriptor(MessageSchema::class)
    }

    override val type: TypeDescriptor get() = instance
}
