package z5

import app.lifecycle.getStringValue

/** Remote-config text values by key. */
object ConfigLookup {
    fun get(key: String): String = getStringValue(key)
}
