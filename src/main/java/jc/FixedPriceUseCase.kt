/*
 * Returns the fixed-price families straight from the repository on each invocation.
 */
package jc

import w8.FixedPriceFamily
import w8.FixedPriceRepository

class FixedPriceUseCase(private val repository: FixedPriceRepository) {
    operator fun invoke(): List<FixedPriceFamily> = repository.getFamilies()
}
