// Stand-in for Firebase In-App Messaging (not served by the registry): holds the suppression flag; no campaign is ever shown.
package com.google.firebase.inappmessaging

class FirebaseInAppMessaging private constructor() {
    private var messagesSuppressed = false

    fun areMessagesSuppressed(): Boolean = messagesSuppressed

    fun setMessagesSuppressed(suppressed: Boolean) {
        messagesSuppressed = suppressed
    }

    companion object {
        private val shared by lazy { FirebaseInAppMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseInAppMessaging = shared
    }
}
