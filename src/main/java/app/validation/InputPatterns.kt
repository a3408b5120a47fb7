package app.validation

object InputPatterns {
    val namePattern = Regex("^[a-zA-Z\\s\\d.ÑñÁáÉéÍíÓóÚúÜü]*$")
    /**
     * Rejects input starting with 0 or 15 and allows only digits; an empty string matches.
     */
    val phonePattern = Regex("^(?!0|15)[\\d]*$")
    val digitsPattern = Regex("^[\\d]*$")
    val alphanumericPattern = Regex("^[a-zA-Z\\dÑñ]*$")
    val alphanumericSpacePattern = Regex("^[a-zA-Z0-9 ñÑ]+$")
    val nonDigitPattern = Regex("[^0-9]")
    var separatorPattern = Regex("[.,+-]")
    val emailPattern = Regex("^[a-zA-Z0-9.!#\$%&’*+/=?^_`{|}~-]+@[a-zA-Z0-9-]+(?:\\.[a-zA-Z0-9-]+)+\$")
    val anyPattern = Regex(".*", RegexOption.DOT_MATCHES_ALL)
    val wepPattern = Regex("^WEP[a-zA-Z0-9_]*")
    val wpaPattern = Regex("^WPA[a-zA-Z0-9_]*")

    /** A line number as the forms take it: digits, not starting with 0 or 15. */
    fun lineNumber() = phonePattern

    /** A document number: digits only. */
    fun document() = digitsPattern
}
