/*
 * CurrentSession is simply another name for UserSession, the same type.
 */
package session

typealias CurrentSession = UserSession
