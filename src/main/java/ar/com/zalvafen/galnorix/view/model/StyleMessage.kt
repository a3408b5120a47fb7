/*
 * Four styles a message can take: warning, success, info, error.
 */
package ar.com.zalvafen.galnorix.view.model

enum class StyleMessage {
    WARNING,
    SUCCESS,
    INFO,
    ERROR
}
