package model

import app.model.PostLogin

/** A signed-in customer's session as the daily internet screens read it: the customer's id and document. */
class LoggedInSession(private val postLogin: PostLogin) {
    fun getUserId(): String = postLogin.customer.document

    fun getDni(): String = postLogin.customer.document

    /** The customer's country. */
    fun getCountry(): String = postLogin.customer.country
}
