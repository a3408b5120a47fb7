/*
 * Binding that holds one optional FieldValue and reports the shared FieldBinding descriptor as its
 * type.
 */
package app.schema

import app.schema.types.Binding
import app.schema.types.TypeDescriptor
import app.schema.values.FieldValue

class FieldBinding : Binding {
    var value: FieldValue? = null

    override val type: TypeDescriptor get() = instance

    companion object {
        val instance = TypeDescriptor(FieldBinding::class)
    }
}
