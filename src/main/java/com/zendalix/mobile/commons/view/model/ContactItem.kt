/*
 * Holds one contact entry, an integer id plus three required strings.
 */
package com.zendalix.mobile.commons.view.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContactItem(val id : Int, val name : String, val redirect: String, val icon : String)
