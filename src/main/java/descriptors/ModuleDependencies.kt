/*
 * Declares three dependency queries for a module, each answering with EventBus values.
 */
package descriptors

interface ModuleDependencies {
    fun getAllDependencies():List<EventBus>
    fun getModulesWhoseInternalsAreVisible():Set<EventBus>
    fun getDirectExpectedByDependencies():List<EventBus>
}
