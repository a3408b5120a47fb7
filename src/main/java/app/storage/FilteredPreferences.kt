package app.storage

import android.content.SharedPreferences

/**
 * Read-only view over prefs; an empty filter keeps no key, unlike null which keeps all.
 */
class FilteredPreferences(
    val prefs: SharedPreferences,
    val keyFilter: Set<String>?,
) {
    // A null filter keeps every key; set values are returned as lists.
    fun readFiltered(): Map<String, Any?> = prefs.all
        .filterKeys { keyFilter?.contains(it) ?: true }
        .mapValues { (_, value) -> if (value is Set<*>) value.toList() else value }
}
