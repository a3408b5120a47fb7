/*
 * Holds two read-only flags about a type's nullability.
 */
package app.types

class TypeFlags(val nullable: Boolean, val definitelyNotNull: Boolean)
