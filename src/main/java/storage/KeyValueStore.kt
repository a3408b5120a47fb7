package storage

/**
 * Process-wide values saved by key, such as the install id; they last as long as the process.
 */
object KeyValueStore {
    private val values = mutableMapOf<String, String?>()

    fun save(key: String, value: String?) {
        values[key] = value
    }
}
