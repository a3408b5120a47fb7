package ar.com.zalvafen.galnorix.api.model

/**
 * Builds a ProductLink carrying only the product name; pending defaults to false.
 */
fun MainProduct.toFamilyProductLink(
  pending: Boolean = false
): ProductLink = ProductLink(
  name = this.name,
  displayPending = pending
)
