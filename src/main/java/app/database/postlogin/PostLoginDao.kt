/*
 * Stores one post-login record and its account services in Room. Saving clears both tables and
 * then inserts the bundle, all inside one transaction. Reading returns the first stored post-login
 * row as a bundle, or null when there is none.
 */
package app.database.postlogin

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import postlogin.AccountServiceEntity
import postlogin.PostLoginEntity
import relation.ClientBundle

@Dao
abstract class PostLoginDao {

    @Transaction
    @Query("SELECT * FROM postloginentity LIMIT 1")
    abstract suspend fun getPostLoginWithAccounts(): ClientBundle?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertPostLogin(postLogin: PostLoginEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAccountService(accountService: AccountServiceEntity)

    @Query("DELETE FROM postloginentity")
    abstract suspend fun deleteAllPostLogins()

    @Query("DELETE FROM accountserviceentity")
    abstract suspend fun deleteAllAccountServices()

    suspend fun getClientBundle(): ClientBundle? = getPostLoginWithAccounts()

    /**
     * If any insert fails, the transaction also rolls back the deletes. Because of REPLACE, a
     * current service that shares its key with a listed service overwrites that row.
     */
    @Transaction
    open suspend fun saveClientBundle(bundle: ClientBundle) {
        deleteAll()
        insertPostLogin(bundle.PostLogin)
        bundle.services.forEach { insertAccountService(it) }
        insertAccountService(bundle.currentService)
    }

    suspend fun deleteAll() {
        deleteAllAccountServices()
        deleteAllPostLogins()
    }
}
