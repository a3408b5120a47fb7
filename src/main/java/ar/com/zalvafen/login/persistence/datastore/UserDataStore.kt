package ar.com.zalvafen.login.persistence.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import kotlinx.coroutines.flow.first

private val Context.loginUserDataStore: DataStore<UserData> by dataStore(
    fileName = "login_user_data.pb",
    serializer = LoginGenericProtoSerializer(UserData.parser(), UserData.getDefaultInstance())
)

/** The signed-in user's data, or null when none is stored. */
suspend fun getUserData(context: Context): UserData? =
    context.loginUserDataStore.data.first().takeIf { it != UserData.getDefaultInstance() }

suspend fun setUserData(context: Context, userData: UserData) {
    context.loginUserDataStore.updateData { userData }
}

suspend fun clearUserData(context: Context) {
    context.loginUserDataStore.updateData { UserData.getDefaultInstance() }
}

/**
 * Keeps the signed-in user's data in the login data store.
 */
class LoginProtoDataStoreRepository(private val context: Context) {

    suspend fun saveUserData(userData: UserData) = setUserData(context, userData)
}
