/*
 * Three usage kinds, data, minutes and SMS, as enum constants.
 */
package ar.com.zalvafen.galnorix.view.home

enum class SimpleDetailType {
    DATA, MINUTES, SMS
}
