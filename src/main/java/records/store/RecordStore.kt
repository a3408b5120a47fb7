/*
 * Abstract contract for suspending save, lookup by id and delete of StoredRecord objects.
 */
package records.store

import records.model.StoredRecord

abstract class RecordStore {
    abstract suspend fun save(record: StoredRecord)
    abstract suspend fun findById(id: String): StoredRecord
    abstract suspend fun delete(record: StoredRecord)
}
