/*
 * Three outcomes a validation can report: Idle, Success or Error.
 */
package ar.com.zalvafen.login.view.model

enum class ValidationState { Idle, Success, Error }
