package app.text

/**
 * Chunks are trimmed each, so a space inside a chunk at its edge is lost before joining.
 */
fun String.chunkWords(value:Int) = ek.E_2.L0(this.trim().chunked(value).map { it.trim() }).joinToString(" ")
