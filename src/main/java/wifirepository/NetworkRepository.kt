package wifirepository

import formmodel.FieldState

/**
 * The fields of the network being edited: as the screen set them first, and as they are now.
 */
class NetworkRepository {
    private val initial = mutableMapOf<String, FieldState>()
    private val current = mutableMapOf<String, FieldState>()

    fun set(key: String, field: FieldState) {
        initial[key] = field.copyOf()
        current[key] = field
    }

    fun get(key: String): FieldState = current.getOrPut(key) { FieldState() }

    /** Every field back to how the screen set it. */
    fun reset() = initial.forEach { (key, field) -> current[key] = field.copyOf() }

    private fun FieldState.copyOf() = FieldState(hint, value, info, maxLength, minLength, formatValid)
}
