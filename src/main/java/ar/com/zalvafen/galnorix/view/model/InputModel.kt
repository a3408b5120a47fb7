/*
 * Holds the immutable state of one text input field, with a default for each part: its value, hint
 * texts, error, length bounds, regex pattern and display flags.
 */
package ar.com.zalvafen.galnorix.view.model

import app.validation.InputPatterns
import kotlin.text.Regex

data class InputModel(
        val name: String = "",
        val textValue: String = "",
        val placeHolder: String? = null,
        val underlineTextInfo: String? = null,
        val inputError: InputError = InputError(),
        val maxSize: Int = 30,
        val minSize: Int = 0,
        val regex: Regex = InputPatterns.anyPattern,
        val isRequired: Boolean = false,
        val enabled: Boolean = true,
        val singleLine: Boolean = true,
        val styleMessage: StyleMessage? = StyleMessage.INFO
)
