package app.payment

/**
 * Checks of a 22-digit CBU (or CVU): the length, the "000" entity prefix that marks a virtual
 * wallet account (CVU) rather than a bank one, and the two check digits of the standard.
 */
object CbuValidator {

    private const val LENGTH = 22
    private const val VIRTUAL_ENTITY_PREFIX = "000"
    private val FIRST_BLOCK_WEIGHTS = intArrayOf(7, 1, 3, 9, 7, 1, 3)
    private val SECOND_BLOCK_WEIGHTS = intArrayOf(3, 9, 7, 1, 3, 9, 7, 1, 3, 9, 7, 1, 3)

    fun hasLength22(length: Int): Boolean = length == LENGTH

    fun hasBankPrefix(value: String): Boolean = value.startsWith(VIRTUAL_ENTITY_PREFIX)

    /**
     * The first block is digits 0-7 (entity and branch, check digit last), the second digits
     * 8-21 (account, check digit last).
     */
    fun isValid(value: String): Boolean {
        if (value.length != LENGTH || value.any { !it.isDigit() }) return false
        val digits = value.map { it - '0' }
        return checkDigit(digits.subList(0, 7), FIRST_BLOCK_WEIGHTS) == digits[7] &&
            checkDigit(digits.subList(8, 21), SECOND_BLOCK_WEIGHTS) == digits[21]
    }

    private fun checkDigit(block: List<Int>, weights: IntArray): Int {
        val sum = block.indices.sumOf { block[it] * weights[it] }
        return (10 - sum % 10) % 10
    }
}
