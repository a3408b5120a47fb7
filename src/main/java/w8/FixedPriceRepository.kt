package w8

/**
 * The fixed-price pack families that the extras screen offers, in the order it shows them.
 */
class FixedPriceRepository {
    fun getFamilies(): List<FixedPriceFamily> = FixedPriceFamily.entries
}

enum class FixedPriceFamily { TELME_LIN, WIFI_PASS, FLOW_PASS }
