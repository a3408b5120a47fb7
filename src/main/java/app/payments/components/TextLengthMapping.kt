package app.payments.components

import androidx.compose.ui.text.input.OffsetMapping

// Always places the cursor at the end of the text
class TextLengthMapping(
    private val contentLength: Int,
    private val formattedContentLength: Int
) : OffsetMapping {
    /**
     * Every offset maps to the full length, so taps and selections inside the text all land at the
     * end.
     */
    override fun originalToTransformed(offset: Int): Int = formattedContentLength
    override fun transformedToOriginal(offset: Int): Int = contentLength
}
