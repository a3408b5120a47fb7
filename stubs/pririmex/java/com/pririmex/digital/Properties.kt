// Stand-in for the Pririmex survey SDK (not served by the registry): the targeting properties set by the app.
package com.pririmex.digital

class Properties {
    private val values = mutableMapOf<String, String?>()

    fun setString(key: String, value: String?) {
        values[key] = value
    }

    fun getString(key: String): String? = values[key]
}
