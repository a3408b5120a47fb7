// Stand-in for the Unleash Android SDK (not served by the registry): the evaluation context (user and properties).
package io.getunleash.android.data

data class UnleashContext(
    val userId: String? = null,
    val properties: Map<String, String> = emptyMap(),
) {
    class Builder {
        private var userId: String? = null
        private val properties = mutableMapOf<String, String>()

        fun userId(userId: String) = apply { this.userId = userId }

        fun addProperty(key: String, value: String) = apply { properties[key] = value }

        fun build() = UnleashContext(userId, properties.toMap())
    }

    companion object {
        fun newBuilder() = Builder()
    }
}
