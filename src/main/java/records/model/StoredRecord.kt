package records.model

/**
 * A row of the Recharge table of TelecomDatabase: the recharge last chosen for a line.
 */
data class StoredRecord(
    val id: String,
    val lineNumber: String,
    val rechargeId: String
)
