/*
 * Covariant sealed root, so ModelResponse<Nothing> subtypes fit every ModelResponse type.
 */
package app.model.response

sealed class ModelResponse<out Data>
