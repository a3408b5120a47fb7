/*
 * Normalizes analytics text and bundles: sanitizeValue turns HTML into plain text, lowercases it,
 * replaces five accented vowels and strips leftover tags, and transform, format and
 * toAnalyticsFormat are aliases for it. sanitizeBundle applies it across a Bundle tree, skipping
 * the listed keys, while sha256Hex hashes strings on its own.
 */
package analytics5

import android.os.Bundle
import android.text.Html
import android.text.Spanned
import java.security.MessageDigest
import java.util.ArrayList
import java.util.Locale

object AccountIdTransformer {
    /**
     * Returns the lowercase hex of the UTF-8 SHA-256 digest, always 64 characters, since each of
     * the 32 bytes becomes two digits.
     */
    fun sha256Hex(input: String): String {
        val bytes = MessageDigest.getInstance("SHA-256").digest(input.toByteArray(Charsets.UTF_8))
        return bytes.joinToString("") { "%02x".format(it) }
    }

    /**
     * Only lowercase acute vowels are replaced, but sanitizeValue lowercases first, so "Á" also
     * ends as "a", while other marks such as "ñ" stay.
     */
    fun removeAccents(text:String): String {
        return text
            .replace("á","a")
            .replace("é","e")
            .replace("í","i")
            .replace("ó","o")
            .replace("ú","u")
    }

    fun stripTags(text: String): String {
       return text.replace(Regex("<[^>]*>"),
            "")
    }

    fun htmlToPlainText(text: CharSequence): String {
        return parseHtml(text.toString()).toString()
    }

    private fun parseHtml(text: String): Spanned {
       return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
    }

    fun transform(text: CharSequence): String = sanitizeValue(text)

    fun format(text: CharSequence): String = sanitizeValue(text)

    fun String.toAnalyticsFormat(): String = sanitizeValue(this)

    /**
     * Tags are stripped last because fromHtml decodes entities, so "&lt;b&gt;x" becomes "<b>x" and
     * then "x".
     */
    fun sanitizeValue(text: CharSequence): String {
        return stripTags(
            removeAccents(
                htmlToPlainText(text)
                    .lowercase(Locale.ROOT)
            )
        )
    }

    // Values of these keys are stored unchanged
    private val PASSTHROUGH_KEYS = listOf(
        "business_unit",
        "context_account_id",
        "context_market",
        "context_product_acquisition_id",
        "context_home_services",
        "context_plan",
        "context_plan_value",
        "context_segment",
        "context_subsegment"
    )

    /**
     * Rewrites String values in place and recurses into nested Bundles and into Bundles held in
     * ArrayLists; values of any other type are left untouched.
     */
    fun sanitizeBundle(bundle: Bundle) {
        bundle.keySet().forEach { key ->
            when (val value = bundle.get(key)) {
                is String -> {
                    when {
                        PASSTHROUGH_KEYS.contains(key) -> {
                            bundle.putString(key, value)
                        }
                        else -> {
                            bundle.putString(key, sanitizeValue(value))
                        }
                    }
                }
                is Bundle -> sanitizeBundle(value)
                is ArrayList<*> -> {
                    value.filterIsInstance<Bundle>()
                        .forEach { sanitizeBundle(it) }
                }
            }
        }
    }
}
