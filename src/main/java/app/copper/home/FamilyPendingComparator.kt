/*
 * Orders family details ascending by their pending value through compareValues, which puts nulls
 * first.
 */
package app.copper.home

import ar.com.zalvafen.galnorix.api.model.FamilyDetail

internal class FamilyPendingComparator: Comparator<FamilyDetail> {
    override fun compare(o1: FamilyDetail, o2: FamilyDetail): Int {
        return compareValues(o1.pending, o2.pending)
    }
}
