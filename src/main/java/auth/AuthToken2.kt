/*
 * Gives AuthToken a second name; both names denote the same type.
 */
package auth

typealias AuthToken2 = AuthToken
