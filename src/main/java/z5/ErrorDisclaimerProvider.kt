package z5

/**
 * The rule an alias keeps: 1 to 14 characters with no leading space, from letters, digits, Ñ/ñ
 * and the listed symbols; a text that breaks it shows the field's error disclaimer.
 */
object ErrorDisclaimerProvider {
    fun provide(): Regex = "^(?=.{1,14}\$)(?![ ])[-a-zA-Z0-9._Ññ@|\$#&{}¡!%: ]+$".toRegex()
}
