/*
 * LorlaFenViewModel uses this to order offers when fetchLorlaFen runs with sortOffers true; only
 * price.value is compared.
 */
package ar.com.zalvafen.galnorix.viewmodel.extras.packs

import ar.com.zalvafen.galnorix.api.model.ExtraDetailPrepaid

// Orders packs by price, highest first
internal class PriceComparator : Comparator<ExtraDetailPrepaid> {

    override fun compare(o1: ExtraDetailPrepaid, o2: ExtraDetailPrepaid): Int {
        return compareValues(o2.price.value, o1.price.value)
    }
}
