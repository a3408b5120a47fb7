/*
 * Sorts family summaries in ascending order of their family type's order value, for sorted family
 * lists.
 */
package view.main.components

import ar.com.zalvafen.galnorix.api.model.FamilySummary

class FamilyTypeComparator : Comparator<FamilySummary> {
    override fun compare(a: FamilySummary, b: FamilySummary): Int {
        return compareValues(
            a.familyType.order,
            b.familyType.order
        )
    }
}
