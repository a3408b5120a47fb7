/*
 * Extension functions on ClassDescriptor that delegate member-scope creation to
 * registerModuleDependencies.factories and pass the receiver as the class; the substituted variant
 * also forwards the type substitution.
 */
package descriptors

import app.types.TypeSubstitution
import app.types.refiner.KotlinTypeRefiner
import descriptors.core.ClassDescriptor
import resolution.MemberScope

fun ClassDescriptor.createMemberScope(kotlinTypeRefiner: KotlinTypeRefiner): MemberScope =
    registerModuleDependencies.factories.createMemberScope(this, kotlinTypeRefiner)

fun ClassDescriptor.createSubstitutedMemberScope(
    typeSubstitution: TypeSubstitution,
    kotlinTypeRefiner: KotlinTypeRefiner
): MemberScope =
    registerModuleDependencies.factories.createSubstitutedMemberScope(
        this,
        typeSubstitution,
        kotlinTypeRefiner,
    )
