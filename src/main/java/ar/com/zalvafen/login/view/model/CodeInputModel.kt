/*
 * State for a six-field code input, each field starting empty, plus its error.
 */
package ar.com.zalvafen.login.view.model

data class CodeInputModel(
    val textValues: MutableList<String> = MutableList(6) { "" },
    val inputError: CodeInputError = CodeInputError()
)
