/*
 * Marker interface that bounds the error types resolveFieldError accepts.
 */
package ar.com.zalvafen.login.viewModel

interface IFieldError
