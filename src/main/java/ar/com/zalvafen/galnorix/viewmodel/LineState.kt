/*
 * Line states; StatusViewModel derives isSuspended from SUSPENDED.
 */
package ar.com.zalvafen.galnorix.viewmodel

enum class LineState {
    ACTIVE,
    SUSPENDED
}
