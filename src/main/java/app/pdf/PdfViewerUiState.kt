/*
 * Holds the PDF viewer's loading and error flags and its content, starting in the loading state.
 */
package app.pdf

import ar.com.zalvafen.galnorix.view.model.BaseContent

data class PdfViewerUiState(

    override val loading: Boolean = true,

    override val error: Boolean = false,

    override val content: PdfViewerContent = PdfViewerContent(),

) : BaseContent<PdfViewerContent>
