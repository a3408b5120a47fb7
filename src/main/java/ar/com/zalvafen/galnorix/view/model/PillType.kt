/*
 * Categories for a PillModel; UNKNOWN is PillModel's default type.
 */
package ar.com.zalvafen.galnorix.view.model

enum class PillType { PENDING, HISTORY, UNKNOWN }
