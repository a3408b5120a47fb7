/*
 * A Room result that pairs a post-login row with the account service rows whose postLoginId
 * matches its id, loaded into services and currentService.
 */
package relation

import androidx.room.Embedded
import androidx.room.Relation
import postlogin.AccountServiceEntity
import postlogin.PostLoginEntity

data class ClientBundle(
    @Embedded val PostLogin: PostLoginEntity,
    @Relation(parentColumn = "id", entityColumn = "postLoginId")
    val services: List<AccountServiceEntity>,
    @Relation(parentColumn = "id", entityColumn = "postLoginId")
    val currentService: AccountServiceEntity
)
