package formmodel

/** Whether a form field is in error, and the message it shows. */
data class FieldValidation(val isError: Boolean = false, val message: String = "")
