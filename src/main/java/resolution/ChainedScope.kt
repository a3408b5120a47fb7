/*
 * Merges several member scopes into one lookup view. Function, variable and descriptor queries
 * collect results from every inner scope in array order, and name sets are unioned. Classifier
 * lookup returns the first non-expect hit. Instances come only from the companion: create drops
 * MemberScope.Empty and splices in nested chains, then createFromList returns Empty for no scopes,
 * the sole scope for one, and a ChainedScope otherwise.
 */
package resolution

import app.util.fqname.Name
import lookup.LookupLocation
import descriptors.SimpleFunctionDescriptor
import descriptors.PropertyDescriptor
import descriptors.ClassifierDescriptor
import descriptors.ClassifierDescriptorWithTypeParameters
import descriptors.DeclarationDescriptor
import collectionutils.CollectionUtils

class ChainedScope private constructor(
        private val debugName: String,
        private val scopes: Array<MemberScope>
) : MemberScope {

    override fun getContributedFunctions(name: Name, location: LookupLocation): Collection<SimpleFunctionDescriptor> {
        // Zero and one scope are answered directly; with more, the fold starts from null and
        // concatenates each scope's result, and the trailing ?: emptySet() covers a fold that
        // finishes as null.
        return when {
            scopes.isEmpty() -> emptyList()
            scopes.size == 1 -> scopes[0].getContributedFunctions(name, location)
            else -> scopes.fold<_, Collection<SimpleFunctionDescriptor>?>(null) { acc, s -> CollectionUtils.concat(acc, s.getContributedFunctions(name, location)) } ?: emptySet()
        }
    }

    override fun getFunctionNames(): Set<Name> {
        // A linked set keeps the first-seen order across scopes and drops names that several
        // scopes share.
        return linkedSetOf<Name>().apply { scopes.forEach { addAll(it.getFunctionNames()) } }
    }

    override fun getContributedVariables(name: Name, location: LookupLocation): Collection<PropertyDescriptor> {
        return when {
            scopes.isEmpty() -> emptyList()
            scopes.size == 1 -> scopes[0].getContributedVariables(name, location)
            else -> scopes.fold<_, Collection<PropertyDescriptor>?>(null) { acc, s -> CollectionUtils.concat(acc, s.getContributedVariables(name, location)) } ?: emptySet()
        }
    }

    override fun getVariableNames(): Set<Name> {
        return linkedSetOf<Name>().apply { scopes.forEach { addAll(it.getVariableNames()) } }
    }

    override fun getContributedClassifier(name: Name, location: LookupLocation): ClassifierDescriptor? {
        // The first classifier that is not flagged as expect wins; a flagged one is only kept as a fallback
        var result: ClassifierDescriptor? = null
        scopes.forEach {
            val classifier = it.getContributedClassifier(name, location)
            classifier?.let {
                if (classifier is ClassifierDescriptorWithTypeParameters && classifier.isExpect()) {
                    // Only the first expect classifier is remembered; later expect hits never
                    // replace it.
                    if (result == null) result = classifier
                } else {
                    // Because forEach is inline, this returns from getContributedClassifier itself
                    // and skips the remaining scopes.
                    return classifier
                }
            }
        }
        // Reached only when no scope gave a non-expect classifier, so this is either the first
        // expect one or null.
        return result
    }

    override fun getClassifierNames(): Set<Name> {
        return MemberScopeUtils.flatMapClassifierNames(scopes.asIterable())
    }

    override fun getContributedDescriptors(
            kindFilter: DescriptorKindFilter,
            nameFilter: (Name) -> Boolean
    ): Collection<DeclarationDescriptor> {
        return when {
            scopes.isEmpty() -> emptyList()
            scopes.size == 1 -> scopes[0].getContributedDescriptors(kindFilter, nameFilter)
            else -> scopes.fold<_, Collection<DeclarationDescriptor>?>(null) { acc, s -> CollectionUtils.concat(acc, s.getContributedDescriptors(kindFilter, nameFilter)) } ?: emptySet()
        }
    }

    /**
     * The name passed to create or createFromList is used only for display.
     */
    override fun toString() = debugName

    companion object {
        fun create(debugName: String, scopes: Iterable<MemberScope>): MemberScope {
            val resultList = ArrayList<MemberScope>()
            for (scope in scopes) {
                // Identity comparison, so only the shared Empty instance is skipped; other scopes
                // that happen to be empty are kept.
                if (scope === MemberScope.Empty) continue
                // A nested chain is flattened one level: its own scopes are added in their
                // original order instead of the chain itself.
                if (scope is ChainedScope) {
                    resultList.addAll(scope.scopes)
                    continue
                }

                resultList.add(scope)
            }

            return createFromList(debugName, resultList)
        }

        /**
         * Unlike create, this neither filters Empty nor flattens nested chains; the list is copied
         * into an array as given.
         */
        fun createFromList(debugName: String, scopes: List<MemberScope>): MemberScope {
            return when (scopes.size) {
                0 -> MemberScope.Empty
                1 -> return scopes.single()
                else -> ChainedScope(debugName, scopes.toTypedArray())
            }
        }
    }
}
