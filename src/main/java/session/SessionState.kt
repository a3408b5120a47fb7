/*
 * SessionState names UserSession itself, not a separate state type.
 */
package session

typealias SessionState = UserSession
