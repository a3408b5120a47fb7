// Stand-in for Firebase In-App Messaging (not served by the registry): the Firebase.inAppMessaging accessor.
package com.google.firebase.inappmessaging

import com.google.firebase.Firebase

val Firebase.inAppMessaging: FirebaseInAppMessaging
    get() = FirebaseInAppMessaging.getInstance()
