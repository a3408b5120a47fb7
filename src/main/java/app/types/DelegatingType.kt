/*
 * Wraps a simple type and returns this same instance when the nullability or attributes asked for
 * are unchanged; the general withNullability and replaceAttributes calls route to the simple-type
 * versions.
 */
package app.types

abstract class DelegatingType(delegate: SimpleType) : WrappedSimpleType() {
    override val delegate: SimpleType = delegate

    override fun makeSimpleWithNullability(nullable: Boolean): SimpleType {
        if (nullable == isMarkedNullable) return this

        // Otherwise the delegate is rebuilt with the new flag and this type's attributes are put
        // back on it.
        return delegate.makeSimpleWithNullability(nullable).replaceSimpleAttributes(attributes)
    }

    override fun replaceSimpleAttributes(newAttributes: TypeAttributes): SimpleType {
        // Reference comparison, so an equal but distinct attributes object still wraps.
        return if (newAttributes !== attributes) AttributedType(this, newAttributes) else this
    }

    override fun withNullability(nullable: Boolean): UnwrappedType {
        return makeSimpleWithNullability(nullable)
    }

    override fun replaceAttributes(newAttributes: TypeAttributes): UnwrappedType {
        return replaceSimpleAttributes(newAttributes)
    }
}
