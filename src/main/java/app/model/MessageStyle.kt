/*
 * Lists the four styles a message, such as an input's hint, can take.
 */
package app.model

enum class MessageStyle {
    WARNING,
    SUCCESS,
    INFO,
    ERROR
}
