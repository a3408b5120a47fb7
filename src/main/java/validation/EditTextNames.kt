package validation

/** The characters that a name typed in a form may hold. */
object EditTextNames {
    /** Letters (with accents), digits and spaces. */
    const val allNamesAndNumbersRegex = "^[\\p{L}0-9 ]+$"
}
