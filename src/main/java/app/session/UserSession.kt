/*
 * Lets this package name session.UserSession by the short name.
 */
package app.session

typealias UserSession = session.UserSession
