/*
 * Immutable name and number pair; data class equality compares both fields.
 */
package ar.com.zalvafen.galnorix.view.model

data class DataSharingContact(
        val name:           String,
        val number:         String
)
