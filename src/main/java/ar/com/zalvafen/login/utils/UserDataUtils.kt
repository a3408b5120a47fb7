package ar.com.zalvafen.login.utils

import ar.com.zalvafen.login.analytics.interactors.userInfo.UserInfoInteractor
import ar.com.zalvafen.login.persistence.datastore.UserData
import ar.com.zalvafen.login.view.entities.RawData
import com.google.gson.Gson
import com.google.gson.JsonParseException
import org.forgerock.android.auth.UserInfo
import org.json.JSONException

object UserDataUtils {

    private const val RELATED_DATA = "relatedData"
    private const val SUB = "sub"

    /**
     * Converts the user info into a [UserData]
     * @param line the line tracked along with a parse error
     *
     * @return the [UserData] object, or null if the parsing fails; the failure is tracked.
     */
    fun UserInfo.toUserData(line: String? = null): UserData? {
        val gson = Gson()
        return try {
            val rawData = gson.fromJson(this.raw.toString(), RawData::class.java)
            val relatedData =
                gson.fromJson(this.raw.get(RELATED_DATA).toString(), UserData::class.java)
            // The user counts as not a fan when relatedData is null or empty in the raw payload.
            UserData.newBuilder().setSub(this.raw.get(SUB).toString()).setIsNotFan(rawData.relatedData.isNullOrEmpty())
                .setDuId(relatedData.duId)
                .setFlowId(relatedData.flowId)
                .setContactId(relatedData.contactId)
                .setCustomerNumber(relatedData.customerNumber)
                .setContactId(relatedData.contactId)
                .setGirafeCustomerNumber(relatedData.girafeCustomerNumber)
                .setServiceAccount(relatedData.serviceAccount)
                .build()
        } catch (e: JSONException) {
            // line is passed with the error so the failure can be traced to the input.
            UserInfoInteractor().trackUserInfoParseError(e, line)
            null
        } catch (e: JsonParseException) {
            UserInfoInteractor().trackUserInfoParseError(JSONException(e.message), line)
            null
        }
    }

    /**
     * Checks if the given [UserData] has an email address
     * @return true if the user data has an email address, false otherwise
     */
    fun UserData.isEmail(): Boolean = LoginInputUtils.validEmailRegex.containsMatchIn(this.sub)
}
