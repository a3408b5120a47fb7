// Stand-in for Firebase Remote Config (not served by the registry): the Firebase.remoteConfig accessor.
package com.google.firebase.remoteconfig

import com.google.firebase.Firebase

val Firebase.remoteConfig: FirebaseRemoteConfig
    get() = FirebaseRemoteConfig.getInstance()
