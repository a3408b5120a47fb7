/*
 * Session is another name for UserSession, not a separate type.
 */
package session

typealias Session = UserSession
