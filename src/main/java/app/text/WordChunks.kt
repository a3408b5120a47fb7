/*
 * Puts a space after every value characters, so "abcdef" with 4 gives "abcd ef".
 */
package app.text

fun String.chunkWords(value:Int) = this.trim().chunked(value).map { it.trim() }.joinToString(" ")
