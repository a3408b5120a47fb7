/*
 * SessionInfo names UserSession itself, so both names mean one type.
 */
package session

typealias SessionInfo = UserSession
