/*
 * Binding that pairs an optional string key with an optional FieldValue; every instance reports
 * one shared KeyedFieldBinding descriptor.
 */
package app.schema

import app.schema.types.KeyedBinding
import app.schema.types.TypeDescriptor
import app.schema.values.FieldValue

class KeyedFieldBinding : KeyedBinding {
    var key: String? = null
    var value: FieldValue? = null

    override val type: TypeDescriptor get() = instance

    companion object {
        val instance = TypeDescriptor(KeyedFieldBinding::class)
    }
}
