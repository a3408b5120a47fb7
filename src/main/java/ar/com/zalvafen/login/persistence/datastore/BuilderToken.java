/*
 * Declares an empty final class with no fields or methods.
 */
package ar.com.zalvafen.login.persistence.datastore;

public final class BuilderToken {
}
