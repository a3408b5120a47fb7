/*
 * Minimal Exception subclass built from a single message string.
 */
package ar.com.zalvafen.galnorix.utils

class MethodNotAllowedException(message: String) : Exception(message)
