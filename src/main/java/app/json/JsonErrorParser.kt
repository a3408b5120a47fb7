package app.json

import org.json.JSONObject

/**
 * Returns the `message` field of a JSON error payload, or the raw text if it cannot be read.
 */
fun extractMessage(raw: String?): String {
    if (raw == null) return ""
    return try {
        // getString throws when the key is absent, which falls back to the raw text.
        JSONObject(raw).getString("message")
    } catch (ignored: Exception) {
        raw
    }
}

/**
 * Returns the `code` field of a JSON error payload, or -1 if it is missing or unreadable.
 */
fun String.extractCode(): Int = try {
    // Invalid JSON throws in the constructor; a missing or non-numeric code yields -1 through
    // optInt.
    JSONObject(this).optInt("code", -1)
} catch (e: Exception) {
    -1
}
