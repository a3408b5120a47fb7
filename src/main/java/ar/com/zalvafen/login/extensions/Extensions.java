/*
 * Declares an empty final class with no fields, methods or state.
 */
package ar.com.zalvafen.login.extensions;

public final class Extensions {
}
