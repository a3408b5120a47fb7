/*
 * Names the three card input fields, each carrying a readable component label.
 */
package app.creditcard

enum class CardField(val component: String) {
    NUMBER("numero de tarjeta"),
    EXPIRATION_DATE("fecha de vencimiento"),
    CCV("codigo de seguridad");
}
