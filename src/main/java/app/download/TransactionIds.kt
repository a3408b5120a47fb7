package app.download

import kotlin.random.Random

fun createTransactionId(
    operationCode: String
): String {
    return buildTransactionId(
        operationCode = operationCode,
    )
}

// Random positive number, zero-padded to at least six digits, followed by the operation code
fun buildTransactionId(
    operationCode: String
): String {
    // Drawn from 1 to Int.MAX_VALUE inclusive, so it is never zero or negative.
    val now =
        (IntRange(1, Int.MAX_VALUE).random(Random.Default))

    // For example, 42 and "AB" give "000042-AB"; a one-character code is left-padded with a space
    // to width 2.
    return String.format(
        "%1\$06d-%2\$2s",
        now,
        operationCode
    )
}
