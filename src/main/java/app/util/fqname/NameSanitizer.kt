/*
 * Builds identifier-safe names from free text and from an index.
 */
package app.util.fqname

/**
 * Helpers for building identifier-safe names.
 */
object NameSanitizer {
    private val NON_IDENTIFIER_PATTERN = "[^\\p{L}\\p{Digit}]".toRegex()
    private const val CONTEXT_RECEIVER_PREFIX = "\$context_receiver"

    /**
     * Any character that is not a letter or digit becomes "_", so "my-name 2" gives "my_name_2".
     */
    fun sanitizeName(name: String): String = name.replace(NON_IDENTIFIER_PATTERN, "_")

    fun contextReceiverName(index: Int): Name = Name.identifier("${CONTEXT_RECEIVER_PREFIX}_$index")
}
