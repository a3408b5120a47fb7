/*
 * Three states that SwitchModel writes into parcels by constant name.
 */
package ar.com.zalvafen.galnorix.view.model

enum class Status { REDUCED, SUSPENDED, ACTIVE }
