/*
 * Describes one form input's text, hints, error state, size limits, pattern and display flags; the
 * defaults give an optional, enabled single-line field of up to 30 characters.
 */
package app.model

import app.regex.RegExp

data class InputModel(
    val name: String = String(),
    val textValue: String = String(),
    val placeHolder: String? = null,
    val underlineTextInfo: String? = null,
    val inputError: InputError = InputError(),
    val maxSize: Int = 30,
    val minSize: Int = 0,
    val regex: Regex = RegExp.ALL,
    val isRequired: Boolean = false,
    val enabled: Boolean = true,
    val singleLine: Boolean = true,
    val styleMessage: MessageStyle = MessageStyle.INFO
)
