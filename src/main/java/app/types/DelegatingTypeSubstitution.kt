/*
 * Forwards every member here to the wrapped substitution, so an open subclass can override one
 * method and keep the rest of the wrapped behavior.
 */
package app.types

import app.descriptors.annotations.Annotations

open class DelegatingTypeSubstitution(private val substitution: TypeSubstitution) : TypeSubstitution() {
    override val isEmpty: Boolean
        get() = substitution.isEmpty

    override fun filterAnnotations(annotations: Annotations): Annotations {
        return substitution.filterAnnotations(annotations)
    }

    override fun get(key: TypeRef): TypeProjection? {
        // A null from the wrapped substitution passes straight through.
        return substitution[key]
    }

    override val approximateCapturedTypes: Boolean
        get() = substitution.approximateCapturedTypes

    override fun prepareTopLevelType(topLevelType: TypeRef, position: TypeComponentPosition): TypeRef {
        return substitution.prepareTopLevelType(topLevelType, position)
    }
}
