package formatting

private const val DOCUMENT_NUMBER_LENGTH = 11

/**
 * Left-pads a document number with zeros to a fixed width, e.g. "1234" becomes "00000001234".
 */
fun padDocumentNumber(document: String): String = document.padStart(DOCUMENT_NUMBER_LENGTH, '0')
