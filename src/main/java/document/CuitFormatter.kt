package document

/**
 * The DNI inside a CUIT/CUIL: the eight digits between the two-digit prefix and the check digit
 * (dashes and spaces are ignored).
 */
fun extractDniFromCuit(cuit: String): String {
    val digits = cuit.filter(Char::isDigit)
    return if (digits.length == 11) digits.substring(2, 10) else digits
}
