/*
 * Persists user flags, a counter, a validation id and two document images held as Base64 text in
 * one Preferences DataStore, through top-level suspend functions that take a Context. Every setter
 * funnels into setGenericDataInDataStore, which picks an Int, Boolean or String key from the
 * value's runtime type, so each getter must read with the same key type the setter wrote. Getters
 * take one snapshot with first(), while the two observers return a Flow that emits again on each
 * change. Reads turn read failures into empty preferences and absent keys into false, 0 or an
 * empty string, so no caller receives null.
 */
package datastore.proto

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The delegate yields one DataStore per process for this file name, shared by every function
 * below; the migrations from createMigrations run before any read or edit sees data.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "user_preferences",
    produceMigrations = ::createMigrations
)

/**
 * Seeds the store from the named SharedPreferences file, so a value saved there is found by a
 * getter here only if it sits under the same key string as the constants below.
 */
fun createMigrations(context: Context): List<DataMigration<Preferences>> {
    return listOf(
        SharedPreferencesMigration(context, "ar.com.zalvafen.galnorix.USER_PREFERENCES")
    )
}


/** Setters */

suspend fun setImageFrontBase64(context: Context, value: String) {
    // The String value selects a String key, which getImageFrontBase64 reads back; clearing goes
    // through removeImageFrontBase64.
    setGenericDataInDataStore(
        context = context,
        keyToModify = USER_IMAGE_DOCUMENT_FRONT_BASE_64,
        value = value
    )
}

suspend fun setImageBackBase64(context: Context, value: String) {
    setGenericDataInDataStore(
        context = context,
        keyToModify = USER_IMAGE_DOCUMENT_BACK_BASE_64, value = value
    )
}

suspend fun setHasNewNotification(context: Context, value: Boolean) {
    // A Boolean value selects a Boolean key, and observeHasNewNotification emits the new value
    // once this edit is written.
    setGenericDataInDataStore(context, HASH_NEW_NOTIFICATION, value)
}

suspend fun setOrderTrackingOnboardingSeen(context: Context, value: Boolean) {
    setGenericDataInDataStore(
        context = context, keyToModify = ORDER_TRACKING, value = value
    )
}

suspend fun setPacksOnboardingSeen(context: Context, value: Boolean) {
    setGenericDataInDataStore(context, ONBOARDING_PACKS, value)
}

suspend fun setInAppUpdateDisplayed(context: Context, value: Boolean) {
    setGenericDataInDataStore(
        context, IN_APP_UPDATE_DISPLAYED, value
    )
}

suspend fun setUserValidationId(context: Context, value: String) {
    setGenericDataInDataStore(context, USER_VALIDATION_ID, value)
}


suspend fun setTermsAndConditionsAccepted(context: Context, value: Boolean) {
    setGenericDataInDataStore(context, TERMS_AND_CONDITIONS, value)
}


suspend fun setUpdateRemoteConfig(context: Context, value: Boolean) {
    setGenericDataInDataStore(context, UPDATE_REMOTE_CONFIG, value)
}

suspend fun setOnboardingSkips(context: Context, value: Int) {
    // An Int value selects an Int key; getOnboardingSkips reads it with the matching Int key and
    // returns 0 while it is unset.
    setGenericDataInDataStore(context, ONBOARDING_SKIIP, value)
}

suspend fun setUpdateForced(context: Context, value: Boolean) {
    // Named arguments in a different order still bind to the same parameters.
    setGenericDataInDataStore(
        context = context, value = value, keyToModify = IS_UPDATE_FORCED
    )
}


/**
 * Guarda un flag para indicar que el usuario pidió no volver a ver el alerta
 * sticky de DNS.
 */
suspend fun setUserMarkedToNotSeeAgainStickyDnsAlert(context: Context, value: Boolean) {
    setGenericDataInDataStore(
        context = context,
        keyToModify = USER_MARKED_TO_NOT_SEE_AGAIN_STICKY_DNS_ALERT,
        value = value
    )
}

/**
 * Borra el UserValidationId guardado en el DataStore local.
 */
suspend fun deleteUserValidationId(context: Context) {
    // edit applies the removal as one transaction; afterwards getUserValidationId returns ""
    // because the key is absent.
    context.dataStore.edit {
        it.remove(stringPreferencesKey(USER_VALIDATION_ID))
    }
}


/** Observers */

fun observeUserMarkedToNotSeeAgainStickyDnsAlert(context: Context): Flow<Boolean> {
    // Unlike the getters, this stays subscribed and emits a fresh value on every change to the
    // store; a read error is replaced by empty preferences, so the flag then reads false.
    return context.dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { preferences ->
            try {
                // A missing key yields null, which the elvis turns into false, so an unset flag
                // and a stored false look the same to collectors.
                preferences[booleanPreferencesKey(USER_MARKED_TO_NOT_SEE_AGAIN_STICKY_DNS_ALERT)] ?: false
            } catch (e: Exception) {
                // Reached only if the lookup itself throws; it gives the same false as a missing
                // key.
                false // in case the field is not there
            }
        }
}

fun observeHasNewNotification(context: Context): Flow<Boolean> {
    return context.dataStore.data
        .catch { emit(emptyPreferences()) }
        .map { preferences ->
            try {
                preferences[booleanPreferencesKey(HASH_NEW_NOTIFICATION)] ?: false
            } catch (e: Exception) {
                false // in case the field is not there
            }
        }
}

/** Getters */

suspend fun getTermsAndConditions(context: Context): Boolean {
    // first() takes the current snapshot and stops collecting; an I/O error is swapped for empty
    // preferences, so the key reads as absent.
    val returnValue = context.dataStore.data.catch { emit(emptyPreferences()) }.map {
        try {
            it[booleanPreferencesKey(TERMS_AND_CONDITIONS)]
        } catch (e: Exception) {
            false // in case the field is not there
        }
    }.first()
    // returnValue is Boolean?: null gives false through the elvis and goes to else, true returns
    // true, false also goes to else; e.g. a key never written gives null and then false.
    return if (returnValue ?: false) {
        returnValue as Boolean
    } else {
        false
    }
}

suspend fun getUserValidationId(context: Context): String {
    val returnValue: String? = context.dataStore.data.catch { emit(emptyPreferences()) }
        .map {
            try {
                it[stringPreferencesKey(USER_VALIDATION_ID)]
            } catch (e: Exception) {
                "" // in case the field is not there
            }
        }.first()

    // A missing key (null) and a stored empty string both give "", so callers cannot tell an unset
    // id from an empty one.
    return if (returnValue != null && returnValue.isNotEmpty()) {
        returnValue
    } else {
        ""
    }
}

suspend fun getImageFrontBase64(context: Context): String {
    val returnValue: String? = context.dataStore.data.catch { emit(emptyPreferences()) }
        .map {
            try {
                it[stringPreferencesKey(USER_IMAGE_DOCUMENT_FRONT_BASE_64)]
            } catch (e: Exception) {
                "" // in case the field is not there
            }
        }.first()

    // Same rule as the validation id: null or "" gives "", any other stored text is returned
    // unchanged.
    return if (returnValue != null && returnValue.isNotEmpty()) {
        returnValue
    } else {
        ""
    }
}

suspend fun getImageBackBase64(context: Context): String {
    val returnValue: String? = context.dataStore.data.catch { emit(emptyPreferences()) }
        .map {
            try {
                it[stringPreferencesKey(USER_IMAGE_DOCUMENT_BACK_BASE_64)]
            } catch (e: Exception) {
                "" // in case the field is not there
            }
        }.first()

    // Same rule as the front image: null or "" gives "".
    return if (returnValue != null && returnValue.isNotEmpty()) {
        returnValue
    } else {
        ""
    }
}

suspend fun getOnboardingSkips(context: Context): Int {
    val returnValue: Int? = context.dataStore.data.catch { emit(emptyPreferences()) }
        .map {
            try {
                it[intPreferencesKey(ONBOARDING_SKIIP)]
            } catch (e: Exception) {
                0 // in case the field is not there
            }
        }.first()

    // A missing key or a failed read gives null from the map step, which becomes 0.
    return returnValue ?: 0
}

suspend fun getPacksOnboardingSeen(context: Context): Boolean {
    val returnValue: Boolean? = context.dataStore.data.catch { emit(emptyPreferences()) }
        .map {
            try {
                it[booleanPreferencesKey(ONBOARDING_PACKS)]
            } catch (e: Exception) {
                false // in case the field is not there
            }
        }.first()

    // A missing key or a failed read gives false.
    return returnValue ?: false
}

suspend fun getOrderTrackingOnboardingSeen(context: Context): Boolean {
    val returnValue: Boolean? = context.dataStore.data.catch { emit(emptyPreferences()) }
        .map {
            try {
                it[booleanPreferencesKey(ORDER_TRACKING)]
            } catch (e: Exception) {
                false // in case the field is not there
            }
        }.first()

    return returnValue ?: false
}

suspend fun getUpdateRemoteConfig(context: Context): Boolean {
    val returnValue: Boolean? = context.dataStore.data.catch { emit(emptyPreferences()) }
        .map {
            try {
                it[booleanPreferencesKey(UPDATE_REMOTE_CONFIG)]
            } catch (e: Exception) {
                false // in case the field is not there
            }
        }.first()

    return returnValue ?: false
}

suspend fun isUpdateForced(context: Context): Boolean =
    context.dataStore.data.catch { emit(emptyPreferences()) }.map {
        try {
            // The elvis inside the try makes the map produce a non-null Boolean, so first()
            // returns the result with no later null check.
            it[booleanPreferencesKey(IS_UPDATE_FORCED)] ?: false
        } catch (e: Exception) {
            false // in case the field is not there
        }
    }.first()

/**
 * Obtiene el flag que indica si el usuario marcó "no volver a ver" el alerta
 * sticky de DNS.
 */
suspend fun getUserMarkedToNotSeeAgainStickyDnsAlert(context: Context): Boolean =
    context.dataStore.data.catch { emit(emptyPreferences()) }.map {
        try {
            it[booleanPreferencesKey(USER_MARKED_TO_NOT_SEE_AGAIN_STICKY_DNS_ALERT)] ?: false
        } catch (e: Exception) {
            false // in case the field is not there
        }
    }.first()

suspend fun getInAppUpdateDisplayed(context: Context): Boolean =
    context.dataStore.data.catch { emit(emptyPreferences()) }.map {
        try {
            it[booleanPreferencesKey(IN_APP_UPDATE_DISPLAYED)] ?: false
        } catch (e: Exception) {
            false // in case the field is not there
        }
    }.first()


/** Common methods */

suspend fun setGenericDataInDataStore(context: Context, keyToModify: String, value: Any) {
    // edit runs the block as one transaction and suspends until the change is stored, after which
    // observers and later getters see it.
    context.dataStore.edit { userPreferences ->
        val eventToUpdate = when (value) {
            is Int -> intPreferencesKey(keyToModify)
            is Boolean -> booleanPreferencesKey(keyToModify)
            is String -> stringPreferencesKey(keyToModify)
            else -> booleanPreferencesKey(keyToModify)
        }
        // The first when picks a key of the value's type, and this one tests the same types in the
        // same order, so each unchecked cast matches; e.g. Int 3 under ONBOARDING_SKIIP is stored
        // with an Int key. Any other value type gets a Boolean key above but matches no branch
        // here, so nothing is written.
        when (value) {
            is Int -> userPreferences[(eventToUpdate as Preferences.Key<Int>)] = value
            is Boolean -> userPreferences[(eventToUpdate as Preferences.Key<Boolean>)] = value
            is String -> userPreferences[(eventToUpdate as Preferences.Key<String>)] = value
        }
    }
}

suspend fun removeImageFrontBase64(context: Context) {
    // Removing an absent key leaves the store as it was; either way getImageFrontBase64 then
    // returns "".
    context.dataStore.edit { settings ->
        settings.remove(stringPreferencesKey(USER_IMAGE_DOCUMENT_FRONT_BASE_64))
    }
}

suspend fun removeImageBackBase64(context: Context) {
    // After removal getImageBackBase64 returns "", the same as before the image was ever set.
    context.dataStore.edit { settings ->
        settings.remove(stringPreferencesKey(USER_IMAGE_DOCUMENT_BACK_BASE_64))
    }
}

/**
 * These strings are the stored entry names; renaming one leaves values already saved under the old
 * name unread and stops the SharedPreferences migration from matching it.
 */
const val USER_VALIDATION_ID = "ar.com.zalvafen.galnorix.view.userValidation.UserValidationId"

const val USER_IMAGE_DOCUMENT_FRONT_BASE_64 = "ar.com.zalvafen.galnorix.view.userValidation.FRONT_DOCUMENT_IMAGE_BASE_64"

const val USER_IMAGE_DOCUMENT_BACK_BASE_64 = "ar.com.zalvafen.galnorix.view.userValidation.BACK_DOCUMENT_IMAGE_BASE_64"

/**
 * Written and read only with an Int key; a Boolean or String stored under the same name would not
 * be read back by getOnboardingSkips.
 */
const val ONBOARDING_SKIIP = "ar.com.zalvafen.galnorix.ONBOARDING_SKIIP"

const val ONBOARDING_PACKS = "ar.com.zalvafen.galnorix.ONBOARDING_PACKS"

const val ORDER_TRACKING = "ar.com.zalvafen.galnorix.ONBOARDING_ORDER_TRACKING"

const val UPDATE_REMOTE_CONFIG = "ar.com.zalvafen.galnorix.UPDATE_REMOTE_CONFIG"

const val TERMS_AND_CONDITIONS = "ar.com.zalvafen.galnorix.TERMS_AND_CONDITIONS"

const val IN_APP_UPDATE_DISPLAYED = "ar.com.zalvafen.galnorix.IN_APP_UPDATE_DISPLAYED"

const val HASH_NEW_NOTIFICATION = "ar.com.zalvafen.galnorix.HASH_NEW_NOTIFICATION"

const val IS_UPDATE_FORCED = "ar.com.zalvafen.galnorix.IS_UPDATE_FORCED"

/**
 * Flag que indica si el usuario marcó "no volver a ver" el alerta sticky de
 * DNS.
 */
const val USER_MARKED_TO_NOT_SEE_AGAIN_STICKY_DNS_ALERT =
    "ar.com.zalvafen.galnorix.view.userValidation.USER_MARKED_TO_NOT_SEE_AGAIN_STICKY_DNS_ALERT"
